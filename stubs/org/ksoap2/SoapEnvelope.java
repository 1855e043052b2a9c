// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (the library is not served by the registry):
// the SOAP 1.1 envelope that HttpTransportSE writes and reads.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Abstract here, with no header fields, while ksoap2's SoapEnvelope is a concrete class that also
 * carries headers and an encoding style.
 */
public abstract class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** What the request body carries. */
    public Object bodyOut;
    /** What the reply body carried: its first element, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Writes the whole envelope (Envelope, Header, Body with bodyOut). */
    public abstract void write(XmlSerializer serializer) throws IOException;

    /** Reads a whole reply envelope into bodyIn. */
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
