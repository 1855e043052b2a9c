// Stand-in for ksoap2-android's org.ksoap2.SoapFault (the library is not served by the registry):
// a SOAP Fault read from a reply body; getResponse() throws it.
package org.ksoap2;

import java.io.IOException;

/**
 * No faultactor or detail is kept, unlike ksoap2's SoapFault.
 */
public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
