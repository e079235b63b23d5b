// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes the
// request SoapObject as the Body and reads the response Body into SoapObject/SoapPrimitive trees.
// Written from the app's callers; only what they use.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * dotNet and implicitTypes are stored but never read in this stub, while in ksoap2 they change
     * how writeBody writes namespaces and xsi:type attributes.
     */
    public boolean dotNet;
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The single child of the response element (a SoapObject or SoapPrimitive), null when it has
     * none, a Vector of them when it has several. A SOAP Fault is thrown.
     */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof IOException)
            throw (IOException) bodyIn;
        if (!(bodyIn instanceof SoapObject))
            return null;
        SoapObject body = (SoapObject) bodyIn;
        if (body.getPropertyCount() == 0)
            return null;
        if (body.getPropertyCount() == 1)
            return body.getProperty(0);
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < body.getPropertyCount(); i++)
            all.add(body.getProperty(i));
        return all;
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        SoapObject op = (SoapObject) bodyOut;
        if (op == null)
            return;
        xw.setPrefix("", op.namespace);
        xw.startTag(op.namespace, op.name);
        xw.attribute(null, "id", "o0");
        xw.attribute(ENC, "root", "1");
        for (PropertyInfo p : op.properties) {
            xw.startTag(op.namespace, p.name);
            if (p.value == null) {
                xw.attribute(XSI, "null", "true");
            } else {
                // An xsi:type is written here only when the declared type is a Class that differs
                // from the value's class, unlike ksoap2, which writes one on every non-null
                // property unless implicitTypes is set.
                if (p.type instanceof Class && !sameType((Class<?>) p.type, p.value.getClass()))
                    xw.attribute(XSI, "type", "d:" + xsdName(p.value));
                xw.text(p.value.toString());
            }
            xw.endTag(op.namespace, p.name);
        }
        xw.endTag(op.namespace, op.name);
    }

    private static boolean sameType(Class<?> declared, Class<?> actual) {
        if (declared == actual)
            return true;
        return (declared == int.class && actual == Integer.class) || (declared == long.class && actual == Long.class)
                || (declared == double.class && actual == Double.class) || (declared == boolean.class && actual == Boolean.class);
    }

    private static String xsdName(Object value) {
        if (value instanceof Integer)
            return "int";
        if (value instanceof Long)
            return "long";
        if (value instanceof Double)
            return "double";
        if (value instanceof Boolean)
            return "boolean";
        return "string";
    }

    @Override
    protected Object parseBody(XmlPullParser xp) throws IOException, XmlPullParserException {
        return readElement(xp, true);
    }

    /**
     * Reads the element the parser stands on: child elements make a SoapObject, text alone a
     * SoapPrimitive, nothing at all an empty SoapObject.
     */
    private Object readElement(XmlPullParser xp, boolean top) throws IOException, XmlPullParserException {
        String namespace = xp.getNamespace(), name = xp.getName();
        SoapObject object = new SoapObject(namespace, top ? name : "anyType");
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        while (true) {
            int t = xp.next();
            if (t == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = xp.getName();
                PropertyInfo p = new PropertyInfo();
                p.name = childName;
                p.value = readElement(xp, false);
                object.addProperty(p);
            } else if (t == XmlPullParser.TEXT) {
                text.append(xp.getText());
            } else if (t == XmlPullParser.END_TAG) {
                break;
            } else if (t == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        if (!hasChildren && text.length() > 0)
            return new SoapPrimitive(namespace, name, text.toString());
        return object;
    }
}
