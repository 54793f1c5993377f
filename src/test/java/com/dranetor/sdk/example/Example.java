/*
 * Builds a two-server cluster with one service, a server object and a system-info object, then
 * prints what a session reports about them and what the language manager finds for fr-CA.
 */
package com.dranetor.sdk.example;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.StandInCMS;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ILanguageMgr;
import com.dranetor.sdk.framework.internal.FrameworkFactory;

import java.util.Arrays;
import java.util.Locale;

import static com.dranetor.sdk.properties.internal.PropertyIDs.*;

// Sets up the stand-in CMS, opens a session through the start and prints its answers.
public class Example {
    public static void main(String[] args) throws Exception {
        // The service manager is a process-wide singleton, so the servers added here are the ones
        // the session later queries.
        StandInCMS cms = ServiceMgrFactory.getServiceMgr();
        StandInCMS.Server main = cms.addServer("cms1", "prod", 43, true);
        // Same cluster "prod", so the member list holds cms1 then jobs1, in the order added.
        cms.addServer("jobs1", "prod", 43, true);
        // Flagged true, so Search is also listed when only consumer services are asked for.
        main.m_services.put("Search", true);
        PropertyBag jobs = new PropertyBag(), system = new PropertyBag(), info = new PropertyBag();
        jobs.put(SI_PARENTID, 16);
        jobs.put(SI_NAME, "jobs1");
        // SI_ID 4 carries the nested info bag that getSystemInfoProperties hands back as a copy.
        system.put(SI_ID, 4);
        system.put(SI_SYSTEM_INFO, info);
        info.put("os", System.getProperty("os.name"));
        main.m_systemObjects.addAll(Arrays.asList(jobs, system));
        // UK locale for the user and no preferred viewing locale.
        IEnterpriseSession s = FrameworkFactory.makeEnterpriseSession(cms.logon("alice", "cms1", Locale.UK, null));
        System.out.println("CMS " + s.getCMSName() + ", members " + Arrays.asList(s.getClusterMembers()) + ", servers "
                + Arrays.asList(s.getServerNames()) + ", services " + Arrays.asList(s.getServiceNames("", 0)) + ", info " + s.getSystemInfoProperties());
        s.logoff();
        ILanguageMgr languages = FrameworkFactory.getLanguageMgr();
        // fr-CA is not installed, so the first installed locale whose language is fr answers, if
        // there is one.
        System.out.println("installed " + languages.getInstalledLocales() + ", for fr-CA " + languages.getEffectiveInstalledLocale(Locale.CANADA_FRENCH));
    }
}
