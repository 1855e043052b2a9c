// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (the library is not served by
// the registry): posts the envelope to the service URL over HttpURLConnection and reads the reply.
// Request: POST, Content-Type text/xml;charset=utf-8, header SOAPAction: "<soapAction>".
// A 200 or 500 reply body is parsed as an envelope (a fault comes with 500); any other status
// throws HttpResponseException.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** When set, the last request and reply are kept in requestDump / responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope)
            throws HttpResponseException, IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        XmlSerializer serializer = factory.newSerializer();
        serializer.setOutput(requestBytes, "UTF-8");
        envelope.write(serializer);
        serializer.flush();
        byte[] request = requestBytes.toByteArray();
        if (debug) requestDump = new String(request, "UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Only Content-Type and SOAPAction are set, while the library also sends its own
            // User-Agent, asks for gzip and inflates a gzip reply.
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // The action is wrapped in quotes here, while ksoap2 sends it as given and uses a
            // quoted empty string only for null.
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status);
            }
            InputStream in = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status);
            }
            ByteArrayOutputStream replyBytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) replyBytes.write(buffer, 0, n);
            in.close();
            byte[] reply = replyBytes.toByteArray();
            if (debug) responseDump = new String(reply, "UTF-8");

            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(reply), null);
            envelope.parse(parser);
        } finally {
            connection.disconnect();
        }
    }
}
