// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: a request operation with its
// properties, or a response element with child elements. Written from the app's callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    String namespace;
    String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo p = new PropertyInfo();
        p.name = name;
        p.value = value;
        // A null value gets a null type in this stub, unlike ksoap2, which records
        // PropertyInfo.OBJECT_CLASS.
        p.type = value == null ? null : value.getClass();
        properties.add(p);
        return this;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public Object getProperty(String name) {
        PropertyInfo p = find(name);
        if (p == null)
            throw new RuntimeException("illegal property: " + name);
        return p.value;
    }

    public String getPropertyAsString(String name) {
        return String.valueOf(getProperty(name));
    }

    public String getPropertySafelyAsString(String name) {
        return getPropertySafelyAsString(name, "");
    }

    public String getPropertySafelyAsString(String name, Object defaultThing) {
        PropertyInfo p = find(name);
        if (p == null)
            return defaultThing == null ? "" : defaultThing.toString();
        return p.value == null ? "" : p.value.toString();
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo p : properties)
            if (name.equals(p.name))
                return p;
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties)
            sb.append(p.name).append('=').append(p.value).append("; ");
        return sb.append('}').toString();
    }
}
