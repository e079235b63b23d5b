// Stands in for the SOAP layer of the bank's ASP.NET web service (service.asmx, namespace
// http://tempuri.org/): reads SOAP 1.1 requests and writes the answers in the shape the app parses.
package standin;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Soap {
    static final String NS = "http://tempuri.org/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** One SOAP call: the operation (local name of the first Body child), its parameters and the auth header (null if none). */
    static final class Request {
        String op;
        final Map<String, String> params = new HashMap<>();
        Map<String, String> header;
    }

    static Request parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element env = doc.getDocumentElement();
        if (!"Envelope".equals(env.getLocalName()) || !ENV.equals(env.getNamespaceURI()))
            throw new IllegalArgumentException("not a SOAP 1.1 envelope");
        Request r = new Request();
        for (Element part : children(env)) {
            if ("Header".equals(part.getLocalName())) {
                for (Element h : children(part))
                    if ("WSAuthheader".equals(h.getLocalName())) {
                        r.header = new HashMap<>();
                        for (Element v : children(h))
                            r.header.put(v.getLocalName(), v.getTextContent());
                    }
            } else if ("Body".equals(part.getLocalName()) && r.op == null) {
                List<Element> ops = children(part);
                if (ops.isEmpty())
                    throw new IllegalArgumentException("empty SOAP Body");
                // The operation is taken from the first Body child only; an ASMX service routes by
                // default on the SOAPAction HTTP header, which this stub never reads.
                r.op = ops.get(0).getLocalName();
                for (Element v : children(ops.get(0)))
                    r.params.put(v.getLocalName(), "true".equals(v.getAttributeNS(XSI, "null")) ? null : v.getTextContent());
            }
        }
        if (r.op == null)
            throw new IllegalArgumentException("no SOAP Body");
        return r;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new java.util.ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                list.add((Element) n);
        return list;
    }

    static String response(String op, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><" + op
                + "Response xmlns=\"" + NS + "\"><" + op + "Result>" + result + "</" + op + "Result></" + op
                + "Response></soap:Body></soap:Envelope>";
    }

    static String fault(String message) {
        // Every fault here carries soap:Server, whereas ASMX answers a request it cannot read with
        // soap:Client and keeps soap:Server for errors raised inside a web method.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Server</faultcode>" + el("faultstring", message) + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    /** The usual Status/Flag head of a result. */
    static String status(int code, String message, int flag) {
        return "<Status>" + el("Code", code) + el("Message", message) + "</Status>" + el("Flag", flag);
    }

    /** A leaf element; the app cannot read empty leaves, so "nothing" is sent as one space. */
    static String el(String name, Object value) {
        String text = value instanceof Double ? money((Double) value) : String.valueOf(value == null ? "" : value);
        return "<" + name + ">" + (text.isEmpty() ? " " : esc(text)) + "</" + name + ">";
    }

    /** A DataSet-style XML document (carried as text inside a result field). */
    static String dataset(String table, List<Map<String, Object>> rows) {
        StringBuilder sb = new StringBuilder("<NewDataSet>");
        for (Map<String, Object> row : rows) {
            sb.append('<').append(table).append('>');
            for (Map.Entry<String, Object> e : row.entrySet()) {
                Object v = e.getValue();
                sb.append('<').append(e.getKey()).append('>').append(esc(v instanceof Double ? money((Double) v) : String.valueOf(v)))
                        .append("</").append(e.getKey()).append('>');
            }
            sb.append("</").append(table).append('>');
        }
        return sb.append("</NewDataSet>").toString();
    }

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
            row.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        return row;
    }

    static String money(double v) {
        // Always two decimals, so 12.5 goes out as "12.50"; .NET's XML serialization of a double
        // writes the shortest round-trip form, "12.5".
        return String.format(Locale.US, "%.2f", v);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
