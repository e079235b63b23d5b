// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo: a named, typed value of a
// SoapObject. Written from the app's callers; only what they use.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object type;
    public Object value;

    public PropertyInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
