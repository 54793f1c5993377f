/*
 * The logon the framework builds on: server, cluster, user, session id, managers, two ways to end
 * it, and a locale that can be overridden or reset to the user default; Serializable, so it can
 * travel in object streams.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;

import java.io.Serializable;
import java.util.Locale;

public interface ISecuritySession extends Serializable {
    String getAPSName();
    String getClusterName();
    int getAPSVersion();
    String getSessionID();
    String getUserURI();
    IUserInfo getUserInfo();
    ILogonTokenMgr getLogonTokenMgr();
    ISecurityInfoMgr getSecurityInfoMgr();
    void logoff();
    void expire();
    boolean isSessionLoggedOff();
    Locale getLocale();
    void setLocale(Locale locale);
    boolean isUserDefaultLocale();
    void setUserDefaultLocale();
    Locale getEffectivePreferredViewingLocale();
}
