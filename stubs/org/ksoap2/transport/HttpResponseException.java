// Stand-in for ksoap2-android's org.ksoap2.transport.HttpResponseException (the library is not
// served by the registry): an HTTP status that carries no SOAP reply.
package org.ksoap2.transport;

import java.io.IOException;

/**
 * No status code is kept, unlike ksoap2's getStatusCode().
 */
public class HttpResponseException extends IOException {
    public HttpResponseException(String message) {
        super(message);
    }
}
