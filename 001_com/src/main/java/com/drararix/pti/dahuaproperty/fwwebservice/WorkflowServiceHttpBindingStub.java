/*
 * Implements every WorkflowServicePortType operation over plain HTTP. Each public method passes
 * its operation name and its arguments, in order, to call. That method writes the SOAP envelope,
 * posts it, and turns the reply into the text of its out element or into a RemoteException. The
 * only state is the target URL, fixed in the constructor, and each call opens its own connection.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the class generated from the customer OA's WorkflowService WSDL (not on Maven).
 * Sends each call as a SOAP 1.1 request (arguments in0, in1 bound by JAXB) and reads the "out" element of the answer.
 */
public class WorkflowServiceHttpBindingStub implements WorkflowServicePortType {

    /**
     * Namespace for the operation element and every inN argument element; replies are matched by
     * local name only, so their namespace does not matter.
     */
    static final String NS = "urn:WorkflowService";

    private final URL address;

    public WorkflowServiceHttpBindingStub(URL address) {
        this.address = address;
    }

    @Override
    public String doCreateWorkflowRequest(WorkflowRequestInfo in0, int in1) throws RemoteException {
        return call("doCreateWorkflowRequest", in0, in1);
    }

    @Override
    public String doForceOver(int in0, int in1) throws RemoteException {
        return call("doForceOver", in0, in1);
    }

    @Override
    public String submitWorkflowRequest(WorkflowRequestInfo in0, int in1, int in2, String in3, String in4) throws RemoteException {
        // Argument position fixes the element name, so these five become in0 through in4 in this
        // order.
        return call("submitWorkflowRequest", in0, in1, in2, in3, in4);
    }

    @Override
    public String getUserIdByIDCard(String in0) throws RemoteException {
        return call("getUserIdByIDCard", in0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String call(String operation, Object... args) throws RemoteException {
        try {
            // The envelope is written as text by hand, and only the arguments go through JAXB; for
            // doForceOver(5, 7) the body holds ns:doForceOver containing in0 with 5 and in1 with
            // 7.
            StringWriter body = new StringWriter();
            body.write("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:" + operation
                    + " xmlns:ns=\"" + NS + "\">");
            for (int i = 0; i < args.length; i++) {
                // A new JAXBContext is built per argument from its runtime class, so ints arrive
                // boxed as Integer. A null argument throws here and surfaces as a RemoteException
                // naming the operation.
                Marshaller marshaller = JAXBContext.newInstance(args[i].getClass()).createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
                // Wrapping in a JAXBElement gives each argument its inN name even for classes
                // without a root annotation, such as WorkflowRequestInfo; fragment mode keeps out
                // an XML declaration.
                marshaller.marshal(new JAXBElement(new QName(NS, "in" + i), args[i].getClass(), args[i]), body);
            }
            body.write("</ns:" + operation + "></soap:Body></soap:Envelope>");
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            connection.setRequestProperty("SOAPAction", "\"\"");
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            int code = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, which may be null; a null stream
            // becomes an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = in == null ? new byte[0] : in.readAllBytes();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // An empty or non-XML answer makes parse throw, which becomes a RemoteException with
            // the operation name.
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
            NodeList fault = document.getElementsByTagNameNS("*", "faultstring");
            // Fault text wins over the status code, so a 500 whose body is XML without a
            // faultstring reports HTTP 500.
            if (fault.getLength() > 0 || code >= 400) {
                throw new RemoteException(fault.getLength() > 0 ? fault.item(0).getTextContent() : "HTTP " + code);
            }
            NodeList out = document.getElementsByTagNameNS("*", "out");
            // Only the first out element counts, and a reply without one yields null rather than
            // an error.
            return out.getLength() == 0 ? null : out.item(0).getTextContent();
        } catch (RemoteException e) {
            // Rethrown as is, so the fault message is not wrapped again by the catch below.
            throw e;
        } catch (Exception e) {
            throw new RemoteException(operation + " failed", e);
        }
    }
}
