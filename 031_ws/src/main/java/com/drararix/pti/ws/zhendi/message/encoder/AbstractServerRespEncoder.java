/*
 * Builds a server reply as a Message XML element and returns it as text. The response name,
 * optional action id and success flag come from the constructor or setters. encode() gives the
 * subclass a fresh data map and runs init() to fill it. It then writes Time, Response, Actid and
 * Result, followed by one element per data entry.
 */
package com.drararix.pti.ws.zhendi.message.encoder;

import com.drararix.commons.lang.Argument;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

public abstract class AbstractServerRespEncoder extends AbstractServerEncoder {

    private String responseId;

    private String response;

    private boolean success = false;

    public AbstractServerRespEncoder() {
    }

    public AbstractServerRespEncoder(String responseId, String response, boolean success) {
        this.responseId = responseId;
        this.response = response;
        this.success = success;
    }

    @Override
    public String encode() {
        data = new HashMap<>();
        init();
        return asXML();
    }

    private String asXML() {
        Element root = DocumentHelper.createElement(new QName("Message"));
        // base
        root.addElement("Time").setText(LocalDateTime.now().format(
                DateTimeFormatter.ofPattern("yyyy-M-dd-'T'HH:mm:ss'Z'")));
        root.addElement("Response").setText(this.response);
        // Actid is left out entirely when no response id is set.
        if (Argument.isNotBlank(responseId)) {
            root.addElement("Actid").setText(this.responseId);
        }
        root.addElement("Result").setText(this.success ? "OK" : "Fail");

        for (Map.Entry<String, String> itemMap : data.entrySet()) {
            String key = itemMap.getKey();
            String value = itemMap.getValue();
            // Unlike the request encoder, a blank value still produces the element, just with no
            // text. Element order follows HashMap iteration.
            Element element = root.addElement(key);
            if (Argument.isNotBlank(value)) {
                element.setText(value);
            }
        }
        return root.asXML();
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
