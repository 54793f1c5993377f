/*
 * Static entry point of the framework: each makeEnterpriseSession call builds a new session around
 * the given security session, and getLanguageMgr hands back whatever LanguageMgr.makeLanguageMgr
 * returns.
 */
package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ILanguageMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public final class FrameworkFactory {
    public static IEnterpriseSession makeEnterpriseSession(ISecuritySession logon) throws SDKException {
        return new EnterpriseSession(logon);
    }

    public static ILanguageMgr getLanguageMgr() {
        return LanguageMgr.makeLanguageMgr();
    }
}
