/*
 * Wraps a logged-on security session and exposes server, cluster, service, locale and user
 * details, mostly by forwarding calls to that session. The constructor and readExternal both build
 * the service manager and the plugin manager from the session, so a deserialized object ends up in
 * the same state even though only the session is written out. Service lookups choose an OCCA or
 * POJO factory by name. Server names and system info properties come from class-wide caches,
 * filled by two refresh helpers that query the info store with the caller's session. Disposal
 * either logs the session off or expires it.
 */
package com.dranetor.sdk.framework.internal;

import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.dranetor.celib.collections.ISimpleCache;
import com.dranetor.celib.collections.SimpleCache;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.IServiceMgr;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKRuntimeException;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.internal.IInternalInfoStore;
import com.dranetor.sdk.occa.infostore.internal.InternalInfoStoreFactory;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IDisposable;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;
import com.dranetor.sdk.occamgr.internal.OCCAMgrFactory;
import com.dranetor.sdk.pojomgr.internal.IPOJOMgr;
import com.dranetor.sdk.pojomgr.internal.IPOJOServiceFactory;
import com.dranetor.sdk.pojomgr.internal.POJOMgrFactory;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Because the class is Externalizable, the public no-argument constructor leaves every field null
 * until readExternal fills them in.
 */
class EnterpriseSession implements IEnterpriseSession, IEnterpriseSessionSecurity, IDisposable, Externalizable {
    private static final ILogger LOG;
    private ISecuritySession m_logon;
    private IServiceMgr m_serviceMgr;
    private IPluginMgr m_pluginMgr;
    /**
     * Shared by all instances; getSystemInfoProperties keys it by a ServerSpec that carries only
     * the cluster name, so sessions on the same cluster look up the same key values.
     */
    private static final ISimpleCache m_systemInfocache;

    /**
     * Shared by all instances; getServerNames keys it by the APS name and the cluster name of the
     * calling session.
     */
    private static final ISimpleCache m_serverNamesCache;

    private static final ISimpleCache.IRefreshHelper m_serverNamesRefresher;

    private static final ISimpleCache.IRefreshHelper m_systemInfoPropertiesRefresher;

    /**
     * Needs a live session, because the plugin manager is made through the PluginDistribution
     * factory with that session; an SDKException from either factory propagates to the caller.
     */
    EnterpriseSession(ISecuritySession logon) throws SDKException {
        this.m_logon = logon;
        this.m_serviceMgr = ServiceMgrFactory.getServiceMgr();
        this.m_pluginMgr = (IPluginMgr)OCCAMgrFactory.getOCCAMgr().getOCCAFactory("PluginDistribution").makeOCCA("", this.m_logon);
    }

    /**
     * Required by Externalizable; every field stays null until readExternal runs.
     */
    public EnterpriseSession() {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Only the security session is serialized; the service manager and plugin manager are
        // rebuilt on read.
        out.writeObject(this.m_logon);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Rebuilds the managers in the same order as the constructor, after the session is
        // restored, because the plugin manager is made from that session.
        try {
            this.m_logon = (ISecuritySession)in.readObject();
            this.m_serviceMgr = ServiceMgrFactory.getServiceMgr();
            this.m_pluginMgr = (IPluginMgr)OCCAMgrFactory.getOCCAMgr().getOCCAFactory("PluginDistribution").makeOCCA("", this.m_logon);
        } catch (SDKException se) {
            // Converts an SDKException from the factories into SDKException.Serialization.
            throw new SDKException.Serialization(se);
        }
    }

    @Override
    public String getCMSName() {
        // CMS name and APS name are the same value here, since getAPSName delegates to this
        // method.
        return this.m_logon.getAPSName();
    }

    @Override
    public String getAPSName() {
        return getCMSName();
    }

    @Override
    public int getAPSVersion() throws SDKException {
        // Same value as getEnterpriseVersion, which reads the session's APS version.
        return getEnterpriseVersion();
    }

    @Override
    public String[] getClusterMembers() throws SDKException {
        // The first two ServerSpec fields are empty; only the APS name and cluster name identify
        // the cluster.
        ServerSpec spec = new ServerSpec("", "", this.m_logon.getAPSName(), this.m_logon.getClusterName());
        return ServiceMgrFactory.getServiceMgr().getClusterMembers(spec);
    }

    @Override
    public String[] getActiveClusterMembers() throws SDKException {
        ServerSpec spec = new ServerSpec("", "", this.m_logon.getAPSName(), this.m_logon.getClusterName());
        return ServiceMgrFactory.getServiceMgr().getActiveClusterMembers(spec);
    }

    @Override
    public String getClusterName() {
        return this.m_logon.getClusterName();
    }

    @Override
    public int getEnterpriseVersion() throws SDKException {
        return this.m_logon.getAPSVersion();
    }

    @Override
    public ILogonTokenMgr getLogonTokenMgr() throws SDKException {
        return this.m_logon.getLogonTokenMgr();
    }

    @Override
    public IPluginMgr getPluginManager() throws SDKException {
        return this.m_pluginMgr;
    }

    @Override
    public ISecuritySession getSecuritySession() {
        return this.m_logon;
    }

    @Override
    public String[] getServerNames() throws SDKException {
        ServerSpec spec = new ServerSpec("", "", this.m_logon.getAPSName(), this.m_logon.getClusterName());
        try {
            // The session is passed as parameters[0], which the server-names refresher casts back
            // to run its query.
            return (String[])m_serverNamesCache.get(spec, new Object[]{this.m_logon}, m_serverNamesRefresher);
        } catch (ISimpleCache.RefreshException e) {
            // Unwraps the refresh failure's reason and rethrows it as an SDKException, the type
            // the refresher's refresh method declares.
            throw (SDKException)e.getReason();
        }
    }

    @Override
    public String[] getServiceNames(String svr, int servConsumer) throws SDKException {
        String serverName;
        String serverType;
        try {
            // An empty server name means the session's own APS.
            if ("".equalsIgnoreCase(svr)) {
                serverName = this.m_logon.getAPSName();
                serverType = "aps";
            } else {
                serverName = svr;
                // A name with a '.', such as "a.b", gets type "INVALID"; a plain name such as "abc"
                // is treated as an APS.
                int delim = serverName.lastIndexOf('.');
                if (delim != -1) {
                    serverType = "INVALID";
                } else {
                    serverType = "aps";
                }
            }
            // The final flag is true only when servConsumer is 1; any other value, including 0,
            // gives false. An OCAFrameworkException becomes a ServiceFailure that names the server
            // as the caller passed it, which may be empty.
            return this.m_serviceMgr.getServiceNames(new ServerSpec(serverName, serverType, this.m_logon.getAPSName(), false), this.m_logon.getUserURI(), servConsumer == 1);
        } catch (OCAFrameworkException e) {
            throw new SDKException.ServiceFailure("", svr, e);
        }
    }

    @Override
    public Object getService(String svr, String serviceName) throws SDKException {
        Object pojo;
        LOG.debug("getService(): enter");
        if (LOG.isInfoEnabled()) {
            LOG.info("getService(): service=" + serviceName + ", server=" + svr);
        }
        // The factory registered under serviceName decides the path. An OCCA factory makes the
        // object directly, a POJO factory goes through the POJO manager with remote invocation,
        // and any other object ends in ServiceNotFound.
        Object factory = OCCAMgrFactory.getOCCAMgr().getOCCAFactory2(serviceName);
        LOG.assertNotNull(factory, "factory is null.");
        if (factory instanceof IOCCAFactory) {
            pojo = ((IOCCAFactory) factory).makeOCCA(svr, this.m_logon);
        } else if (factory instanceof IPOJOServiceFactory) {
            pojo = POJOMgrFactory.getPOJOMgr().makePOJO(serviceName, IPOJOMgr.InvocationPolicy.REMOTE_INVOCATION, svr, this.m_logon, (IPOJOServiceFactory) factory);
        } else {
            throw new SDKException.ServiceNotFound(serviceName, null);
        }
        LOG.assertNotNull(pojo, "service is null.");
        LOG.debug("getService(): exit");
        return pojo;
    }

    @Override
    public Object getService(String serviceName) throws SDKException {
        // The empty server name is passed to the factory unchanged, and the factory resolves it.
        return getService("", serviceName);
    }

    @Override
    public IProperties getSystemInfoProperties() throws SDKException {
        try {
            // The key holds only the cluster name, so every session on one cluster reads the same
            // cached entry; the session goes in as parameters[0] for the refresher.
            return (IProperties)m_systemInfocache.get(new ServerSpec("", "", "", this.m_logon.getClusterName()), new Object[]{this.m_logon}, m_systemInfoPropertiesRefresher);
        } catch (ISimpleCache.RefreshException e) {
            throw (SDKException)e.getReason();
        }
    }

    @Override
    public IUserInfo getUserInfo() throws SDKException {
        return this.m_logon.getUserInfo();
    }

    @Override
    public void logoff() {
        if (LOG.isInfoEnabled()) {
            try {
                // Building the message calls getUserInfo, which can throw. The empty catch keeps a
                // logging failure from stopping the logoff below.
                LOG.info("logoff(): aps=" + getCMSName() + ",cluster=" + getClusterName() + ",userInfo=" + getUserInfo());
            } catch (SDKException e) {
            }
        }
        this.m_logon.logoff();
        LOG.debug("logoff(): exit");
    }

    public String toString() {
        return "(EnterpriseSession:logon=" + this.m_logon + ",service manager=" + this.m_serviceMgr + ",pluginMgr=" + this.m_pluginMgr + ")";
    }

    @Override
    public String getSerializedSession() throws SDKException {
        return this.m_logon.getSessionID();
    }

    @Override
    public void dispose(boolean propagate) {
        // false calls logoff, which logs and ends the session; true calls expire on the session
        // instead.
        if (!propagate) {
            logoff();
        } else {
            this.m_logon.expire();
        }
    }

    @Override
    public int getOrder() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isDisposed() {
        // Disposal is read from the session's logged-off state; this object keeps no flag of its
        // own.
        return this.m_logon.isSessionLoggedOff();
    }

    @Override
    public ISecurityInfoMgr getSecurityInfoMgr() throws SDKException {
        return this.m_logon.getSecurityInfoMgr();
    }

    @Override
    public boolean isUserDefaultLocale() throws SDKException {
        return this.m_logon.isUserDefaultLocale();
    }

    @Override
    public void setUserDefaultLocale() throws SDKException {
        this.m_logon.setUserDefaultLocale();
    }

    @Override
    public Locale getLocale() throws SDKException {
        return this.m_logon.getLocale();
    }

    @Override
    public void setLocale(Locale value) throws SDKException {
        this.m_logon.setLocale(value);
    }

    @Override
    public Locale getEffectivePreferredViewingLocale() throws SDKException {
        return this.m_logon.getEffectivePreferredViewingLocale();
    }

    static {
        LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.internal.EnterpriseSession");
        m_systemInfocache = new SimpleCache(new HashMap(), 180000L);
        m_serverNamesCache = new SimpleCache(new HashMap(), 120000L);
        // Loads the names of all servers registered in the system objects.
        m_serverNamesRefresher = new ISimpleCache.IRefreshHelper() {
            @Override
            public boolean isCacheOutdated(Object key, Object[] parameters) {
                // Always false, so this helper never asks for an early refresh.
                return false;
            }

            @Override
            public Object refresh(Object key, Object[] parameters) throws SDKException {
                ISecuritySession session = (ISecuritySession)parameters[0];
                IInternalInfoStore is = (IInternalInfoStore)InternalInfoStoreFactory.getFactory().makeOCCA("", session);
                IInfoObjects objs = is.query("SELECT SI_NAME FROM CI_SYSTEMOBJS WHERE SI_PARENTID = 16");
                Iterator iter = objs.iterator();
                // The array is sized from objs.size() before iterating, so each returned object
                // fills one slot in query order; an empty result gives an empty array.
                String[] names = new String[objs.size()];
                int i = 0;
                while (iter.hasNext()) {
                    IInfoObject obj = (IInfoObject)iter.next();
                    IProperty prop = obj.properties().getProperty(PropertyIDs.SI_NAME);
                    // The SI_NAME property value is cast to String.
                    names[i++] = (String)prop.getValue();
                }
                return names;
            }
        };
        // Loads a copy of the system info property bag.
        m_systemInfoPropertiesRefresher = new ISimpleCache.IRefreshHelper() {
            @Override
            public boolean isCacheOutdated(Object key, Object[] parameters) {
                return false;
            }

            @Override
            public Object refresh(Object key, Object[] parameters) throws SDKException {
                ISecuritySession logon = (ISecuritySession)parameters[0];
                IInternalInfoStore is = (IInternalInfoStore)InternalInfoStoreFactory.getFactory().makeOCCA("", logon);
                IInfoObjects objs = is.query("SELECT SI_SYSTEM_INFO FROM CI_SYSTEMOBJS WHERE SI_ID = 4");
                // An empty result ends in SDKRuntimeException.Unexpected. A found object whose
                // SI_SYSTEM_INFO property is missing or is not a container ends in
                // PropertyNotFound.
                if (objs.size() != 0) {
                    IInfoObject obj = (IInfoObject)objs.get(0);
                    IProperty prop = obj.properties().getProperty(PropertyIDs.SI_SYSTEM_INFO);
                    if (prop != null && prop.isContainer()) {
                        PropertyBag props = (PropertyBag)prop.getValue();
                        // The cache holds and returns this copy rather than the bag held by the
                        // queried object.
                        return props.copy();
                    }
                    throw new SDKRuntimeException.PropertyNotFound("SI_SYSTEM_INFO");
                }
                throw new SDKRuntimeException.Unexpected();
            }
        };
    }
}
