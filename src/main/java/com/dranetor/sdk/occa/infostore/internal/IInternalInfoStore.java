/*
 * Runs a query statement and returns the matching objects, or throws SDKException when the query
 * fails.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObjects;

public interface IInternalInfoStore {
    IInfoObjects query(String statement) throws SDKException;
}
