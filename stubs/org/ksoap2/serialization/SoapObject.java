// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (the library is not served by
// the registry): a named element with ordered properties. A request's properties become child
// elements; a reply element's children come back as properties (text as String, nested elements
// as SoapObject, xsi:nil as null).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties are plain name and value pairs here, without ksoap2's PropertyInfo types or
 * attributes.
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<String>();
    final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The value of the first property of that name; a name it does not have is an error. */
    public Object getProperty(String name) {
        int i = names.indexOf(name);
        if (i < 0) throw new RuntimeException("illegal property: " + name);
        return values.get(i);
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    /**
     * Package-private here, while ksoap2 makes getPropertyCount public.
     */
    int getPropertyCount() {
        return values.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
