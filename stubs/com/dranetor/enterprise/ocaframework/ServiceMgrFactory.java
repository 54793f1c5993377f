// Stand-in for the OCA framework.
package com.dranetor.enterprise.ocaframework;

public final class ServiceMgrFactory {
    private static final StandInCMS m_cms = new StandInCMS();

    public static StandInCMS getServiceMgr() { return m_cms; }
}
