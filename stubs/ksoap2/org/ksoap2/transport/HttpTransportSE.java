// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: posts a SOAP 1.1 envelope
// over HttpURLConnection and parses the answer into the envelope. Written from the app's callers.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    /**
     * debug is stored but unused in this stub, unlike ksoap2, which keeps requestDump and
     * responseDump when it is set.
     */
    public boolean debug;
    String url;
    int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(request, "UTF-8");
        envelope.write(xw);
        xw.flush();
        byte[] body = request.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Only these headers are sent, unlike ksoap2, which also sends a User-Agent and
            // Accept-Encoding: gzip and unzips a gzip answer.
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(body);
            }
            int status = connection.getResponseCode();
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (is == null)
                throw new IOException("HTTP request failed, HTTP status: " + status);
            try (InputStream in = is) {
                XmlPullParser xp = new KXmlParser();
                xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                xp.setInput(in, null);
                envelope.parse(xp);
            } catch (XmlPullParserException e) {
                if (status >= 400)
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }
}
