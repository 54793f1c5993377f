/*
 * Lets internal code reach the security session behind an enterprise session by casting to this
 * type.
 */
package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IEnterpriseSessionSecurity {
    ISecuritySession getSecuritySession();
}
