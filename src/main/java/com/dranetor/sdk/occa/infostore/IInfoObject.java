/*
 * One stored object, seen only through its property collection.
 */
package com.dranetor.sdk.occa.infostore;

import com.dranetor.sdk.properties.IProperties;

public interface IInfoObject {
    IProperties properties();
}
