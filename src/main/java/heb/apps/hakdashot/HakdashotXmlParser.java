/*
 * Parses an XML file and returns the text content of every hakdasha element, in document order, as
 * a list of strings. The file is parsed once in the constructor. getHakdashot returns null if that
 * parse failed, and an empty list when the file holds no such element.
 */
package heb.apps.hakdashot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HakdashotXmlParser {

	private static final String HAKDASHA_TAG_NAME = "hakdasha";

	/**
	 * Stays null when parsing throws, since the constructor only prints the exception.
	 */
	private Document doc = null;

	public HakdashotXmlParser(File hpFile) {

		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(hpFile);

		} catch (SAXException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} catch (ParserConfigurationException e) {

			e.printStackTrace();

		}
	}

	public ArrayList<String> getHakdashot() {

		ArrayList<String> hakdashot = null;

		if (doc != null) {

			hakdashot = new ArrayList<String>();
			NodeList hpNodeList = doc.getElementsByTagName(HAKDASHA_TAG_NAME);

			for (int i = 0; i < hpNodeList.getLength(); i++) {

				Node node = hpNodeList.item(i);
				// getTextContent joins the text of all descendants, so any markup nested inside an
				// element is flattened into one string.
				String hakdasha = node.getTextContent();

				hakdashot.add(hakdasha);
			}
		}

		return hakdashot;
	}

}
