// Stand-in for the customer OA's SOAP "WorkflowService" that 001_com's fwwebservice client calls (dahuaproperty.sy-api-url, dahuaproperty.workflow-service-address).
package com.drararix.stubs.oa;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * SOAP 1.1 at POST /stub/oa/WorkflowService: doCreateWorkflowRequest(in0 request, in1 user) stores the request
 * (workflow id, creator, name, main-table fields) and answers its new id; doForceOver(in0 request id, in1 user)
 * archives a stored request ("1") or answers "0" for an unknown one; getUserIdByIDCard(in0) answers the OA user id
 * of an id card, empty when unknown. Users go in through POST /stub/oa/admin/users {idCard, userId}; a stored
 * request is read at GET /stub/oa/admin/requests/{id}.
 */
@RestController
@RequestMapping("/stub/oa")
public class OaWorkflowServiceStubController {

    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> requests = new ConcurrentHashMap<>();
    /** request ids go on from the start time (seconds), so they stay unique across restarts as the OA's do */
    private final AtomicInteger ids = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    @PostMapping("/admin/users")
    public Map<String, String> addUser(@RequestBody Map<String, String> user) {
        users.put(user.get("idCard"), user.get("userId"));
        return user;
    }

    @GetMapping("/admin/requests/{id}")
    public ResponseEntity<Map<String, Object>> request(@PathVariable("id") String id) {
        Map<String, Object> request = requests.get(id);
        return request == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(request);
    }

    @PostMapping(value = "/WorkflowService", produces = MediaType.TEXT_XML_VALUE)
    public ResponseEntity<String> call(@RequestBody String envelope) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(envelope.getBytes(StandardCharsets.UTF_8)));
        Element body = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
        Element operation = null;
        for (int i = 0; body != null && i < body.getChildNodes().getLength() && operation == null; i++) {
            if (body.getChildNodes().item(i) instanceof Element) {
                operation = (Element) body.getChildNodes().item(i);
            }
        }
        if (operation == null) {
            return fault("no operation");
        }
        String name = operation.getLocalName();
        String out;
        if ("doCreateWorkflowRequest".equals(name)) {
            Element info = child(operation, "in0");
            Map<String, Object> request = new LinkedHashMap<>();
            String id = String.valueOf(ids.incrementAndGet());
            request.put("requestId", id);
            request.put("workflowId", text(info, "workflowId"));
            request.put("requestName", text(info, "requestName"));
            request.put("creatorId", text(info, "creatorId"));
            request.put("userId", text(operation, "in1"));
            Map<String, String> fields = new LinkedHashMap<>();
            NodeList main = info.getElementsByTagNameNS("*", "workflowMainTableInfo");
            NodeList list = main.getLength() == 0 ? null : ((Element) main.item(0)).getElementsByTagNameNS("*", "workflowRequestTableFields");
            for (int i = 0; list != null && i < list.getLength(); i++) {
                fields.put(text((Element) list.item(i), "fieldName"), text((Element) list.item(i), "fieldValue"));
            }
            request.put("fields", fields);
            request.put("status", "created");
            requests.put(id, request);
            out = id;
        } else if ("doForceOver".equals(name)) {
            Map<String, Object> request = requests.get(text(operation, "in0"));
            if (request != null) {
                request.put("status", "archived");
                request.put("forceOverUserId", text(operation, "in1"));
            }
            out = request == null ? "0" : "1";
        } else if ("getUserIdByIDCard".equals(name)) {
            out = users.getOrDefault(String.valueOf(text(operation, "in0")), "");
        } else {
            return fault("unknown operation " + name);
        }
        return ResponseEntity.ok("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:"
                + name + "Response xmlns:ns=\"" + operation.getNamespaceURI() + "\"><ns:out>" + escape(out) + "</ns:out></ns:"
                + name + "Response></soap:Body></soap:Envelope>");
    }

    private static Element child(Element parent, String name) {
        NodeList list = parent.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element parent, String name) {
        Element element = parent == null ? null : child(parent, name);
        return element == null ? null : element.getTextContent();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static ResponseEntity<String> fault(String message) {
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_XML)
                .body("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                        + "<faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
    }
}
