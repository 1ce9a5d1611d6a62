/*
 * Flattens an XML string into a map from each direct child of the root to that child's text.
 * Deeper nesting is not walked, and when a name repeats, the last element wins.
 */
package com.drararix.pti.ws.zhendi.message.decoder;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ZhenDiMessageDecoder {

    public static Map<String, String> decoder(String data) throws DocumentException {
        SAXReader reader = new SAXReader();
        // With DOCTYPE declarations disallowed, any input that contains one fails to parse; a
        // parser that rejects the feature is reported as a DocumentException.
        try {
            // 禁止 DOCTYPE，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        Document document = reader.read(new StringReader(data));
        Map<String, String> map = new HashMap<>();
        Element rootElement = document.getRootElement();
        List<Element> elements = rootElement.elements();
        for (Element element : elements) {
            String key = element.getQName().getName();
            String val = element.getText();
            // getText would keep only the element's own text and drop its children, so
            // AttendanceLog is stored as its full serialized XML, which keeps its nested records.
            if (key.equals("AttendanceLog")) {
                val = element.asXML();
            }
            map.put(key, val);
        }
        return map;
    }

}
