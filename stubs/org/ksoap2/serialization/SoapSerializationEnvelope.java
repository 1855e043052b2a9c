// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (the library is
// not served by the registry). It writes a SoapObject as an RPC-style SOAP 1.1 body:
//   <soapenv:Envelope><soapenv:Header/><soapenv:Body>
//     <ns:method xmlns:ns="namespace"><key xsi:type="xsd:string">value</key>...</ns:method>
//   </soapenv:Body></soapenv:Envelope>
// (property elements carry no namespace unless dotNet is set), and reads the reply's first Body
// element into a SoapObject, or a soapenv:Fault into a SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** true: the properties are written in the method's namespace (the .NET convention). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The reply's return value: the single property of the reply element (a list of the values if
     * it has several), null if it has none. A SOAP Fault is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) return null;
        if (body.getPropertyCount() == 1) return body.values.get(0);
        // Several values come back as an ArrayList here, while ksoap2 returns a Vector.
        return new java.util.ArrayList<Object>(body.values);
    }

    @Override
    public void write(XmlSerializer s) throws IOException {
        s.startDocument("UTF-8", null);
        s.setPrefix("soapenv", ENV);
        s.setPrefix("xsd", XSD);
        s.setPrefix("xsi", XSI);
        s.startTag(ENV, "Envelope");
        s.startTag(ENV, "Header");
        s.endTag(ENV, "Header");
        s.startTag(ENV, "Body");
        if (bodyOut != null) {
            SoapObject method = (SoapObject) bodyOut;
            s.setPrefix("ns", method.namespace);
            writeObject(s, method);
        }
        s.endTag(ENV, "Body");
        s.endTag(ENV, "Envelope");
        s.endDocument();
    }

    private void writeObject(XmlSerializer s, SoapObject object) throws IOException {
        s.startTag(object.namespace, object.name);
        String propertyNs = dotNet ? object.namespace : "";
        for (int i = 0; i < object.names.size(); i++) {
            Object value = object.values.get(i);
            if (value instanceof SoapObject) {
                writeObject(s, (SoapObject) value);
                continue;
            }
            s.startTag(propertyNs, object.names.get(i));
            if (value == null) {
                s.attribute(XSI, "nil", "true");
            } else {
                // Only String values get an xsi:type, while ksoap2 writes a type for other values
                // too unless implicitTypes is set.
                if (value instanceof String) s.attribute(XSI, "type", "xsd:string");
                s.text(value.toString());
            }
            s.endTag(propertyNs, object.names.get(i));
        }
        s.endTag(object.namespace, object.name);
    }

    @Override
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        p.require(XmlPullParser.START_TAG, null, "Envelope");
        p.nextTag();
        if ("Header".equals(p.getName())) {
            readValue(p, false);
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, null, "Body");
        bodyIn = null;
        if (p.nextTag() == XmlPullParser.START_TAG) {
            boolean fault = "Fault".equals(p.getName());
            SoapObject element = (SoapObject) readValue(p, true);
            if (fault) {
                bodyIn = new SoapFault(textOf(element, "faultcode"), textOf(element, "faultstring"));
            } else {
                bodyIn = element;
            }
        }
    }

    private static String textOf(SoapObject fault, String name) {
        int i = fault.names.indexOf(name);
        return i < 0 || fault.values.get(i) == null ? null : fault.values.get(i).toString();
    }

    /**
     * Reads the element the parser stands on, up to its end tag: a SoapObject if it has child
     * elements (or asObject is set), else its text, or null for xsi:nil.
     */
    private Object readValue(XmlPullParser p, boolean asObject) throws IOException, XmlPullParserException {
        String nil = p.getAttributeValue(XSI, "nil");
        SoapObject object = asObject ? new SoapObject(p.getNamespace(), p.getName()) : null;
        String ns = p.getNamespace();
        String name = p.getName();
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(ns, name);
                String child = p.getName();
                object.addProperty(child, readValue(p, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
        if (object != null) return object;
        if ("true".equals(nil) || "1".equals(nil)) return null;
        // Leaf text comes back as a String here, while ksoap2 returns a SoapPrimitive whose
        // toString gives the text.
        return text.toString();
    }
}
