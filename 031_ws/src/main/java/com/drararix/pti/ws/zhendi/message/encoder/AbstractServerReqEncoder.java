/*
 * Builds a request that the server sends as a Message XML element and returns it as text. encode()
 * first records the subclass's request type, gives the subclass a fresh data map and runs the
 * init() hook. It then writes the fixed header elements, followed by one child element per data
 * entry.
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

public abstract class AbstractServerReqEncoder extends AbstractServerEncoder {

    private String request;

    private String ccid;

    private String actionExt = "show";

    public AbstractServerReqEncoder(String ccid) {
        this.ccid = ccid;
    }

    public abstract String getRequestType();

    @Override
    public String encode() {
        this.request = getRequestType();
        // A new map on each call keeps entries from an earlier encode out of this one, so init()
        // has to fill it after this point.
        data = new HashMap<>();
        init();
        return asXML();
    }

    private String asXML() {
        Element root = DocumentHelper.createElement(new QName("Message"));

        // Base Data
        root.addElement("Request").setText(this.request);
        root.addElement("Ccid").setText(this.ccid);
        // The time is local, with the month not zero-padded; 'T' and 'Z' are literal characters.
        root.addElement("Time").setText(LocalDateTime.now().format(
                DateTimeFormatter.ofPattern("yyyy-M-dd-'T'HH:mm:ss'Z'")));
        root.addElement("Action_ext").setText(Argument.isBlank(actionExt) ? "" : actionExt);

        // HashMap iteration order decides the order of these elements, not the order in which
        // init() inserted them. Blank values are written as empty text.
        for (Map.Entry<String, String> itemMap : data.entrySet()) {
            String key = itemMap.getKey();
            String value = itemMap.getValue();
            root.addElement(key).setText(Argument.isBlank(value) ? "" : value);
        }
        return root.asXML();
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getActionExt() {
        return actionExt;
    }

    public void setActionExt(String actionExt) {
        this.actionExt = actionExt;
    }
}
