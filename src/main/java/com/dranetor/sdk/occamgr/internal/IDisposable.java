/*
 * Teardown contract: dispose with a propagate flag, an order value and a disposed check.
 */
package com.dranetor.sdk.occamgr.internal;

public interface IDisposable {
    void dispose(boolean propagate);
    int getOrder();
    boolean isDisposed();
}
