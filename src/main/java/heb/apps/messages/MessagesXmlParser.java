/*
 * Turns a messages XML file into Message objects, one per message element, in document order. The
 * constructor parses the file into a DOM once, and getMessages returns null if that parse failed.
 * For each element the text, dest_package and link are copied as strings. The version, dates and
 * colors are parsed, each inside its own try, so a bad value leaves only that field unset and the
 * message is still added.
 */
package heb.apps.messages;

import android.content.Context;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MessagesXmlParser {

	private Document doc = null;

	public MessagesXmlParser(Context context, File messagesFile) {

		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(messagesFile);

		} catch (SAXException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} catch (ParserConfigurationException e) {

			e.printStackTrace();

		}
	}

	public ArrayList<Message> getMessages() {

		ArrayList<Message> messages = null;

		if (doc != null) {

			messages = new ArrayList<Message>();
			NodeList messagesNodeList = doc.getElementsByTagName("message");
			// Pattern is two-digit day, month and four-digit year separated by dots, then 24-hour
			// hours and minutes; the formatter is local, so it is not shared between threads.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);

			for (int i = 0; i < messagesNodeList.getLength(); i++) {

				Element messageNode = (Element) messagesNodeList.item(i);

				Message message = new Message();
				
				String text = messageNode.getTextContent();
				message.setText(text);
				
				String destPackage = messageNode.getAttribute("dest_package");
				message.setDestPackage(destPackage);
				
				String link = messageNode.getAttribute("link");
				message.setLink(link);
				
				// The attribute must be spelled for_messages_verison in the XML; a non-numeric
				// value is printed and the message keeps its default version.
				String forMessagesVersionStr = messageNode.getAttribute("for_messages_verison");
				if (CustomString.isEmpty(forMessagesVersionStr) == false) {
					
					try {
						
						int forMessagesVersion = Integer.parseInt(forMessagesVersionStr);
						message.setForMessagesVersion(forMessagesVersion);
					
					} catch (NumberFormatException e) {
						
						e.printStackTrace();
					}
				}
				
				try {

					String minDateStr = messageNode.getAttribute("min_date");
					Date minDate = null; 
					// An empty attribute stores null, which MessagesManager treats as no time
					// limit once either bound is null.
					if (CustomString.isEmpty(minDateStr) == false) minDate = sdf.parse(minDateStr);
					message.setMinDate(minDate);

				} catch (ParseException e) {

					e.printStackTrace();
				}
				
				try {

					String maxDateStr = messageNode.getAttribute("max_date");
					Date maxDate = null;
					if (CustomString.isEmpty(maxDateStr) == false) maxDate  = sdf.parse(maxDateStr);
					message.setMaxDate(maxDate);

				} catch (ParseException e) {

					e.printStackTrace();
				}
				
				try {
				
					String textColorStr = messageNode.getAttribute("text_color");
					
					if (CustomString.isEmpty(textColorStr) == false) {
						
						// parseColor accepts #RRGGBB, #AARRGGBB or a named color and otherwise
						// throws IllegalArgumentException, which skips only this field.
						int textColor = Color.parseColor(textColorStr);
						message.setTextColor(textColor);
					}
											
				} catch (IllegalArgumentException e) {
				
					e.printStackTrace();
				}
				
				try {
					
					String textClickColorStr = messageNode.getAttribute("text_click_color");
					
					if (CustomString.isEmpty(textClickColorStr) == false) {
						
						// Parsed the same way; MessageView installs a press effect only when this
						// value ends up non-zero.
						int textClickColor = Color.parseColor(textClickColorStr);
						message.setTextClickColor(textClickColor);
					}
					
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				}
				
				try {
					
					String backgroundColorStr = messageNode.getAttribute("background_color");
					
					if (CustomString.isEmpty(backgroundColorStr) == false) {
						
						int backgroundColor = Color.parseColor(backgroundColorStr);
						message.setBackgroundColor(backgroundColor);
					}
					
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				}

				// Added even when every optional attribute failed to parse; date, package and
				// version filtering happens later in MessagesManager.
				messages.add(message);
			}
		}

		return messages;
	}
}
