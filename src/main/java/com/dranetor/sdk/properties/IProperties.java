/*
 * Property collection looked up by an id of any type.
 */
package com.dranetor.sdk.properties;

public interface IProperties {
    IProperty getProperty(Object id);
}
