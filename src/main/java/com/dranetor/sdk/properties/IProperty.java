/*
 * One property value, plus whether it holds a nested collection.
 */
package com.dranetor.sdk.properties;

public interface IProperty {
    Object getValue();
    boolean isContainer();
}
