/*
 * Reads text/haftarot.xml from assets into a DOM once, in the constructor, and answers queries by
 * position: sefer elements in document order and, inside each, its h elements, all with 0-based
 * indexes. If the file fails to open or parse, the error is printed and every getter returns null
 * or -1 without reading.
 */
package com.soldavex.chumash;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HaftarotXmlParser {
    private Context context;
    /**
     * Null when loading failed; each getter checks it before use.
     */
    private Document doc;

    private static final String PARASHA_TAG_NAME = "h";
    private static final String SEFER_TAG_NAME = "sefer";
    private static final String ATTRIBUTE_NAME = "name";

    public HaftarotXmlParser(Context context){
        this.context = context;
        doc = null;
        // try-with-resources closes the stream once parsing finishes or fails.
        try (InputStream is = context.getAssets().open("text/haftarot.xml")) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the localized haftara title, a blank line, then the text of the chosen h element. An
     * index past the end makes NodeList.item return null, so the next call on it throws
     * NullPointerException.
     */
    public String getHaftara(int seferNum, int parashaNum){
        String retVal = null;
        if(doc != null){
            String haftaraTitle = context.getString(R.string.haftara);

            NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
            Element sefer = (Element) sefarimNodeList.item(seferNum);
            // getElementsByTagName searches all descendants of the sefer, not only direct
            // children.
            NodeList parashotNodeList = sefer.getElementsByTagName(PARASHA_TAG_NAME);
            Element parasha = (Element) parashotNodeList.item(parashaNum);

            retVal = haftaraTitle+"\n\n"+parasha.getTextContent();
        }
        return retVal;
    }

    public String getSeferName(int seferNum){
        String retVal = null;

        if(doc != null) {
            NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
            Element sefer = (Element) sefarimNodeList.item(seferNum);
            retVal = sefer.getAttribute(ATTRIBUTE_NAME);
        }

        return retVal;
    }

    public String getParashaName(int seferNum, int parashaNum){
        String retVal = null;

        if(doc != null) {
            NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
            Element sefer = (Element) sefarimNodeList.item(seferNum);
            NodeList parashotNodeList = sefer.getElementsByTagName(PARASHA_TAG_NAME);
            Element parasha = (Element) parashotNodeList.item(parashaNum);
            retVal = parasha.getAttribute(ATTRIBUTE_NAME);
        }

        return retVal;
    }

    public int getSefarimLength(){
        // -1 means the document did not load, distinct from a real count of zero.
        int retVal = -1;

        if (doc != null) {
            NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
            retVal = sefarimNodeList.getLength();
        }

        return retVal;
    }

    public int getParashotLength(int seferNum){
        int retVal = -1;

        if(doc != null) {
            NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
            Element sefer = (Element) sefarimNodeList.item(seferNum);
            NodeList parashotNodeList = sefer.getElementsByTagName(PARASHA_TAG_NAME);
            retVal = parashotNodeList.getLength();
        }

        return retVal;
    }
}
