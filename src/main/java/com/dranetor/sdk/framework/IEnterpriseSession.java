/*
 * Contract of a logged-on session: cluster and server lookup, service creation by name, system
 * info, the logon's locale settings, logoff and serialization to a string. In the tests, both
 * getService forms find their factory by the service name, and an empty server name in
 * getServiceNames means the session's own CMS.
 */
package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;

import java.util.Locale;

public interface IEnterpriseSession {
    String getCMSName();
    String getAPSName();
    int getAPSVersion() throws SDKException;
    String[] getClusterMembers() throws SDKException;
    String[] getActiveClusterMembers() throws SDKException;
    String getClusterName();
    int getEnterpriseVersion() throws SDKException;
    ILogonTokenMgr getLogonTokenMgr() throws SDKException;
    IPluginMgr getPluginManager() throws SDKException;
    String[] getServerNames() throws SDKException;
    /**
     * servConsumer selects the filter: the tests expect 0 to list every service and 1 only those
     * marked as consumers.
     */
    String[] getServiceNames(String svr, int servConsumer) throws SDKException;
    Object getService(String svr, String serviceName) throws SDKException;
    Object getService(String serviceName) throws SDKException;
    IProperties getSystemInfoProperties() throws SDKException;
    IUserInfo getUserInfo() throws SDKException;
    void logoff();
    String getSerializedSession() throws SDKException;
    ISecurityInfoMgr getSecurityInfoMgr() throws SDKException;
    boolean isUserDefaultLocale() throws SDKException;
    void setUserDefaultLocale() throws SDKException;
    Locale getLocale() throws SDKException;
    void setLocale(Locale value) throws SDKException;
    Locale getEffectivePreferredViewingLocale() throws SDKException;
}
