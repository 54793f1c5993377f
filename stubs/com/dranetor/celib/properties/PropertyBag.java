// Stand-in for the celib property bag.
package com.dranetor.celib.properties;

import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.IProperty;

import java.util.HashMap;

public class PropertyBag extends HashMap<Object, Object> implements IProperties {
    public IProperty getProperty(Object id) {
        if (!this.containsKey(id)) {
            return null;
        }
        Object value = this.get(id);
        return new IProperty() {
            public Object getValue() { return value; }

            public boolean isContainer() { return value instanceof PropertyBag; }
        };
    }

    public PropertyBag copy() {
        PropertyBag copy = new PropertyBag();
        this.forEach((id, value) -> copy.put(id, value instanceof PropertyBag ? ((PropertyBag) value).copy() : value));
        return copy;
    }
}
