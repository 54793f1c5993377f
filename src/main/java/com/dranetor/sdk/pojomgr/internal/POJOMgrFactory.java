/*
 * Shared IPOJOMgr that ignores the name and policy and simply calls the factory with the server
 * and logon.
 */
package com.dranetor.sdk.pojomgr.internal;

public final class POJOMgrFactory {
    private static final IPOJOMgr m_mgr = (name, policy, server, logon, factory) -> factory.makePOJOService(server, logon);

    public static IPOJOMgr getPOJOMgr() {
        return m_mgr;
    }
}
