/*
 * Tests sessions and the language manager from FrameworkFactory against the process-wide CMS held
 * by ServiceMgrFactory. Servers and registrations added by one test stay for the rest, so each
 * test opens on its own cluster name and reads the newest server back from m_cms. open adds a
 * running server named cms-<cluster> at version 42 and logs alice on with a German locale.
 */
package com.dranetor.sdk.framework.internal;

import com.businessobjects.foundation.language.LangMgr;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.StandInCMS;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKRuntimeException;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ILanguageMgr;
import com.dranetor.sdk.occa.pluginmgr.internal.PluginMgr;
import com.dranetor.sdk.occamgr.internal.IDisposable;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;
import com.dranetor.sdk.occamgr.internal.OCCAMgrFactory;
import com.dranetor.sdk.pojomgr.internal.IPOJOServiceFactory;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Locale;

import static com.dranetor.sdk.properties.internal.PropertyIDs.*;
import static org.junit.Assert.*;

public class FrameworkFactoryTest {
    private static final StandInCMS CMS = ServiceMgrFactory.getServiceMgr();
    private final ILanguageMgr m_languages = FrameworkFactory.getLanguageMgr();
    /**
     * Server and logon of the most recent open call; each call overwrites both.
     */
    private StandInCMS.Server m_cms;
    private StandInCMS.Logon m_logon;

    // One CMS per cluster, since the session's caches key on the cluster.
    private IEnterpriseSession open(String cluster) throws SDKException {
        // addServer puts by name, so reopening a cluster replaces its server with a fresh one
        // holding no objects or services.
        this.m_cms = CMS.addServer("cms-" + cluster, cluster, 42, true);
        this.m_logon = CMS.logon("alice", "cms-" + cluster, Locale.GERMANY, null);
        return FrameworkFactory.makeEnterpriseSession(this.m_logon);
    }

    private static PropertyBag object(Object id, Object value, Object id2, Object value2) {
        PropertyBag bag = new PropertyBag();
        bag.put(id, value);
        bag.put(id2, value2);
        return bag;
    }

    @Test
    public void opensSessionBoundToTheLogonAndItsSecurityParts() throws Exception {
        IEnterpriseSession s = this.open("open");
        // Record equality needs server "" and the very same logon instance, since Logon does not
        // override equals.
        assertEquals(new PluginMgr("", this.m_logon), s.getPluginManager());
        assertTrue(s.toString().contains("logon=alice,"));
        assertEquals("cms-open open 42", s.getAPSName() + " " + s.getClusterName() + " " + s.getAPSVersion());
        assertSame(this.m_logon, ((IEnterpriseSessionSecurity) s).getSecuritySession());
        assertSame(this.m_logon.getUserInfo(), s.getUserInfo());
        assertSame(this.m_logon.getLogonTokenMgr(), s.getLogonTokenMgr());
        assertSame(this.m_logon.getSecurityInfoMgr(), s.getSecurityInfoMgr());
        assertEquals(this.m_logon.getSessionID(), s.getSerializedSession());
    }

    @Test
    public void listsClusterMembersAndRunningOnes() throws Exception {
        CMS.addServer("stopped", "members", 42, false);
        IEnterpriseSession s = this.open("members");
        // Members follow insertion order within the cluster: stopped was added before open added
        // cms-members.
        assertArrayEquals(new String[]{"stopped", "cms-members"}, s.getClusterMembers());
        assertArrayEquals(new String[]{"cms-members"}, s.getActiveClusterMembers());
    }

    @Test
    public void serverNamesAreSharedPerCmsAndClusterAndFailuresReachCaller() throws Exception {
        IEnterpriseSession s = this.open("names");
        this.m_cms.m_systemObjects.add(object(SI_PARENTID, 16, SI_NAME, "job"));
        // The object with SI_PARENTID 16 and SI_NAME job yields the single name job.
        String[] names = s.getServerNames();
        assertArrayEquals(new String[]{"job"}, names);
        // Reopening "names" replaced the server with one holding no objects, so a fresh query
        // would return nothing; getting the same array back shows the result is cached rather than
        // queried again.
        assertSame(names, this.open("names").getServerNames());
        IEnterpriseSession down = this.open("down");
        // With the CMS stopped its query throws OCAFrameworkException, which must reach the caller
        // as ServiceFailure.
        this.m_cms.m_running = false;
        assertThrows(SDKException.ServiceFailure.class, down::getServerNames);
    }

    @Test
    public void serviceNamesOfOwnOrNamedServer() throws Exception {
        CMS.addServer("eu.reports", "services", 42, true);
        IEnterpriseSession s = this.open("services");
        this.m_cms.m_services.put("Search", true);
        this.m_cms.m_services.put("Audit", false);
        // An empty server name means the session's own CMS; 0 lists every service in insertion
        // order.
        assertArrayEquals(new String[]{"Search", "Audit"}, s.getServiceNames("", 0));
        assertArrayEquals(new String[]{"Search"}, s.getServiceNames("", 1));
        // A named server fails as ServiceFailure, even one registered in the cluster.
        assertThrows(SDKException.ServiceFailure.class, () -> s.getServiceNames("eu.reports", 0));
        assertThrows(SDKException.ServiceFailure.class, () -> s.getServiceNames("nowhere", 0));
    }

    @Test
    public void makesServicesThroughNamedFactories() throws Exception {
        // Registrations go into the process-wide OCCAMgr and outlast this test; Logon.toString
        // gives alice, so this factory returns reports/alice.
        OCCAMgrFactory.getOCCAMgr().register("Occa", (IOCCAFactory) (server, logon) -> server + "/" + logon);
        OCCAMgrFactory.getOCCAMgr().register("Pojo", (IPOJOServiceFactory) (server, logon) -> "pojo/" + logon);
        IEnterpriseSession s = this.open("service");
        assertEquals("reports/alice", s.getService("reports", "Occa"));
        assertEquals("pojo/alice", s.getService("Pojo"));
        assertThrows(SDKException.ServiceNotFound.class, () -> s.getService("Missing"));
    }

    @Test
    public void systemInfoIsACopyOfObjectFourPerCluster() throws Exception {
        PropertyBag info = object("os", "linux", "cpus", 2);
        IEnterpriseSession s = this.open("info");
        this.m_cms.m_systemObjects.add(object(SI_ID, 4, SI_SYSTEM_INFO, info));
        assertEquals(info, s.getSystemInfoProperties());
        // Equal content but a different instance, so the bag handed out is a copy.
        assertNotSame(info, s.getSystemInfoProperties());
        // The method reference opens "none" before assertThrows runs; that cluster's CMS holds no
        // objects, which gives SDKRuntimeException.Unexpected.
        assertThrows(SDKRuntimeException.Unexpected.class, this.open("none")::getSystemInfoProperties);
        IEnterpriseSession bad = this.open("bad");
        this.m_cms.m_systemObjects.add(object(SI_ID, 4, SI_NAME, "info"));
        // An object with SI_ID 4 but no SI_SYSTEM_INFO gives PropertyNotFound.
        assertThrows(SDKRuntimeException.PropertyNotFound.class, bad::getSystemInfoProperties);
    }

    @Test
    public void changesTheLogonsLocale() throws Exception {
        IEnterpriseSession s = this.open("locale");
        s.setLocale(Locale.FRANCE);
        // No preferred viewing locale was given at logon, so the effective one falls back to the
        // locale just set.
        assertEquals(Locale.FRANCE, s.getEffectivePreferredViewingLocale());
        assertFalse(s.isUserDefaultLocale());
        s.setUserDefaultLocale();
        assertEquals(Locale.GERMANY, s.getLocale());
        assertTrue(s.isUserDefaultLocale());
    }

    @Test
    public void disposeFalseLogsOffAndDisposeTrueOnlyExpires() throws Exception {
        IDisposable d = (IDisposable) this.open("dispose");
        d.dispose(false);
        assertEquals("logoff", this.m_logon.getEndedBy());
        d = (IDisposable) this.open("dispose");
        d.dispose(true);
        assertTrue(d.isDisposed());
        // dispose(true) expires the logon instead of logging it off.
        assertEquals("expire", this.m_logon.getEndedBy());
    }

    @Test
    public void restoredSessionRebuildsItsManagers() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The session is written together with its serializable logon.
        new ObjectOutputStream(bytes).writeObject(this.open("saved"));
        IEnterpriseSession r = (IEnterpriseSession) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(this.m_logon.getSessionID(), r.getSerializedSession());
        // Compared with the restored logon, since the copy is a different instance and Logon
        // equality is by identity.
        assertEquals(new PluginMgr("", ((IEnterpriseSessionSecurity) r).getSecuritySession()), r.getPluginManager());
    }

    @Test
    public void supportedLocalesAreTheRuntimes() {
        assertEquals(Arrays.asList(Locale.getAvailableLocales()), this.m_languages.getSupportedLocales());
    }

    @Test
    public void installedLocalesComeFromTheFile() throws Exception {
        // With no file property set, the list comes from the installedLocales.txt resource.
        assertEquals(Arrays.asList(Locale.ENGLISH, Locale.US, Locale.FRENCH), this.m_languages.getInstalledLocales());
        try {
            System.setProperty(LangMgr.INSTALLED_LOCALES_FILE, "missing.txt");
            // A path that does not exist must surface as InvalidFileError.
            assertThrows(SDKException.InvalidFileError.class, this.m_languages::getInstalledLocales);
        } finally {
            System.clearProperty(LangMgr.INSTALLED_LOCALES_FILE);
        }
    }

    @Test
    public void effectiveInstalledLocaleServesTheRequestedOne() throws Exception {
        // fr-CA is not installed, so the installed locale sharing its language, fr, is chosen.
        assertEquals(Locale.FRENCH, this.m_languages.getEffectiveInstalledLocale(Locale.CANADA_FRENCH));
        // No installed locale has language it, which must surface as SDKException.Unexpected.
        assertThrows(SDKException.Unexpected.class, () -> this.m_languages.getEffectiveInstalledLocale(Locale.ITALIAN));
    }
}
