// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (SOAP 1.1 only): holds the header and body
// of one call and writes/reads the envelope. Written from the app's callers; only what they use.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The first child of the response Body (a SoapObject), or an IOException for a SOAP Fault. */
    public Object bodyIn;
    public Object bodyOut;
    public Element[] headerOut;
    public String encodingStyle;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Writes the whole request envelope. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null)
            for (Element h : headerOut)
                if (h != null)
                    h.write(xw);
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    /**
     * The base envelope leaves the Body empty in this stub, unlike ksoap2, which writes bodyOut
     * there.
     */
    protected void writeBody(XmlSerializer xw) throws IOException {
    }

    /** Reads a response envelope; the parser must stand before the Envelope start tag. */
    public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
        xp.nextTag();
        xp.require(XmlPullParser.START_TAG, ENV, "Envelope");
        xp.nextTag();
        // The Header is skipped and nothing from it is kept, unlike ksoap2, which reads its
        // elements into headerIn.
        if (xp.getName().equals("Header")) {
            skip(xp);
            xp.nextTag();
        }
        xp.require(XmlPullParser.START_TAG, ENV, "Body");
        if (xp.nextTag() != XmlPullParser.START_TAG)
            throw new IOException("empty SOAP Body");
        // A Fault is stored as a plain IOException in this stub, unlike ksoap2, which stores a
        // SoapFault holding the faultcode, faultstring and detail.
        if (ENV.equals(xp.getNamespace()) && xp.getName().equals("Fault"))
            bodyIn = readFault(xp);
        else
            bodyIn = parseBody(xp);
    }

    protected Object parseBody(XmlPullParser xp) throws IOException, XmlPullParserException {
        skip(xp);
        return null;
    }

    private static IOException readFault(XmlPullParser xp) throws IOException, XmlPullParserException {
        String code = "", text = "";
        while (xp.nextTag() == XmlPullParser.START_TAG) {
            String name = xp.getName();
            if (name.equals("faultcode"))
                code = xp.nextText();
            else if (name.equals("faultstring"))
                text = xp.nextText();
            else
                skip(xp);
        }
        return new IOException("SoapFault - faultcode: '" + code + "' faultstring: '" + text + "'");
    }

    protected static void skip(XmlPullParser xp) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int t = xp.next();
            if (t == XmlPullParser.START_TAG)
                depth++;
            else if (t == XmlPullParser.END_TAG)
                depth--;
        }
    }
}
