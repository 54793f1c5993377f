/*
 * Holds the single process-wide OCCAMgr, so registrations made anywhere are seen by every caller.
 */
package com.dranetor.sdk.occamgr.internal;

public final class OCCAMgrFactory {
    private static final OCCAMgr m_mgr = new OCCAMgr();

    public static OCCAMgr getOCCAMgr() {
        return m_mgr;
    }
}
