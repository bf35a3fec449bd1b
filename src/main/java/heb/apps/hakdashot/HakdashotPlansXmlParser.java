/*
 * Reads an XML file of plan entries into a list of HakdashaPlan objects. The constructor parses
 * the whole file into a DOM once. getHakdashotPlans then walks every hakdasha-plan element
 * anywhere in the tree and copies its name, sku and price attributes across as strings. If parsing
 * failed, the getter returns null rather than an empty list.
 */
package heb.apps.hakdashot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HakdashotPlansXmlParser {

	private static final String HAKDASHA_PLAN_TAG_NAME = "hakdasha-plan";
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_SKU = "sku";
	private static final String ATTRIBUTE_PRICE = "price";

	/**
	 * Null until the constructor's parse succeeds; parse and read errors are only printed, so
	 * callers see a failure only through the getter's null result.
	 */
	private Document doc = null;

	public HakdashotPlansXmlParser(File hpFile) {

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

	public ArrayList<HakdashaPlan> getHakdashotPlans() {

		ArrayList<HakdashaPlan> hakdashotPlans = null;

		if (doc != null) {

			hakdashotPlans = new ArrayList<HakdashaPlan>();
			NodeList hpNodeList = doc.getElementsByTagName(HAKDASHA_PLAN_TAG_NAME);

			for (int i = 0; i < hpNodeList.getLength(); i++) {

				Element hpElement = (Element) hpNodeList.item(i);
				HakdashaPlan hp = new HakdashaPlan();

				// DOM getAttribute returns an empty string for a missing attribute, so a plan
				// without one of these attributes still gets built, with "" in that field.
				String name = hpElement.getAttribute(ATTRIBUTE_NAME);
				hp.setName(name);

				String sku = hpElement.getAttribute(ATTRIBUTE_SKU);
				hp.setSku(sku);

				String price = hpElement.getAttribute(ATTRIBUTE_PRICE);
				hp.setPrice(price);

				hakdashotPlans.add(hp);
			}
		}

		return hakdashotPlans;
	}
}
