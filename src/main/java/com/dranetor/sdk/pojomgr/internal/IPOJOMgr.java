/*
 * Builds a plain-object service by name, invocation policy, server and logon, delegating creation
 * to the given factory.
 */
package com.dranetor.sdk.pojomgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IPOJOMgr {
    enum InvocationPolicy { REMOTE_INVOCATION }

    Object makePOJO(String name, InvocationPolicy policy, String server, ISecuritySession logon, IPOJOServiceFactory factory) throws SDKException;
}
