// Stand-in for the CMS and its cluster, in memory.
package com.dranetor.enterprise.ocaframework;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInCMS implements IServiceMgr {
    private static final Pattern QUERY = Pattern.compile("SELECT \\w+ FROM CI_SYSTEMOBJS WHERE (\\w+) = (\\d+)");
    private final Map<String, Server> m_servers = new LinkedHashMap<>();

    public Server addServer(String name, String cluster, int version, boolean running) {
        Server server = new Server();
        server.m_cluster = cluster;
        server.m_version = version;
        server.m_running = running;
        this.m_servers.put(name, server);
        return server;
    }

    public Logon logon(String user, String cmsName, Locale userLocale, Locale preferredViewingLocale) {
        Server cms = this.m_servers.get(cmsName);
        Logon logon = new Logon();
        logon.m_user = user;
        logon.m_cms = cmsName;
        logon.m_cluster = cms.m_cluster;
        logon.m_version = cms.m_version;
        logon.m_userLocale = userLocale;
        logon.m_preferredViewingLocale = preferredViewingLocale;
        return logon;
    }

    public String[] getClusterMembers(ServerSpec spec) { return this.members(spec, false); }

    public String[] getActiveClusterMembers(ServerSpec spec) { return this.members(spec, true); }

    private String[] members(ServerSpec spec, boolean runningOnly) {
        return this.m_servers.entrySet().stream().filter(e -> e.getValue().m_cluster.equals(spec.cluster()) && (e.getValue().m_running || !runningOnly)).map(Map.Entry::getKey).toArray(String[]::new);
    }

    public String[] getServiceNames(ServerSpec spec, String userURI, boolean consumersOnly) throws OCAFrameworkException {
        Server server = this.m_servers.get(spec.name());
        if (server == null || !"aps".equals(spec.type())) {
            throw new OCAFrameworkException("no server " + spec);
        }
        return server.m_services.entrySet().stream().filter(e -> e.getValue() || !consumersOnly).map(Map.Entry::getKey).toArray(String[]::new);
    }

    public List<PropertyBag> query(String cmsName, String statement) throws OCAFrameworkException {
        Server cms = this.m_servers.get(cmsName);
        Matcher m = QUERY.matcher(statement);
        if (cms == null || !cms.m_running || !m.matches()) {
            throw new OCAFrameworkException(cmsName + " cannot run " + statement);
        }
        Integer value = Integer.valueOf(m.group(2));
        return cms.m_systemObjects.stream().filter(o -> value.equals(o.get(m.group(1)))).toList();
    }

    public static class Server {
        public String m_cluster;
        public int m_version;
        public boolean m_running;
        public final Map<String, Boolean> m_services = new LinkedHashMap<>();
        public final List<PropertyBag> m_systemObjects = new ArrayList<>();
    }

    public static class Logon implements ISecuritySession, IUserInfo, ILogonTokenMgr, ISecurityInfoMgr {
        private String m_user;
        private String m_cms;
        private String m_cluster;
        private int m_version;
        private final String m_sessionID = UUID.randomUUID().toString();
        private Locale m_userLocale;
        private Locale m_preferredViewingLocale;
        private Locale m_locale;
        private String m_endedBy;

        public String getAPSName() { return this.m_cms; }

        public String getClusterName() { return this.m_cluster; }

        public int getAPSVersion() { return this.m_version; }

        public String getSessionID() { return this.m_sessionID; }

        public String getUserURI() { return this.m_user; }

        public IUserInfo getUserInfo() { return this; }

        public ILogonTokenMgr getLogonTokenMgr() { return this; }

        public ISecurityInfoMgr getSecurityInfoMgr() { return this; }

        public void logoff() { this.m_endedBy = "logoff"; }

        public void expire() { this.m_endedBy = "expire"; }

        public boolean isSessionLoggedOff() { return this.m_endedBy != null; }

        public String getEndedBy() { return this.m_endedBy; }

        public Locale getLocale() { return this.m_locale != null ? this.m_locale : this.m_userLocale; }

        public void setLocale(Locale locale) { this.m_locale = locale; }

        public boolean isUserDefaultLocale() { return this.m_locale == null; }

        public void setUserDefaultLocale() { this.m_locale = null; }

        public Locale getEffectivePreferredViewingLocale() {
            return this.m_preferredViewingLocale != null ? this.m_preferredViewingLocale : this.getLocale();
        }

        public String toString() { return this.m_user; }
    }
}
