/*
 * Indexed, iterable query result whose elements come back untyped as Object.
 */
package com.dranetor.sdk.occa.infostore;

import java.util.Iterator;

public interface IInfoObjects {
    Iterator iterator();
    int size();
    Object get(int index);
}
