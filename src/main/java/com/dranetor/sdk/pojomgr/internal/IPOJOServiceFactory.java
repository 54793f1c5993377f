/*
 * Creates a plain-object service for a server and logon; the tests register one by name in
 * OCCAMgr.
 */
package com.dranetor.sdk.pojomgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IPOJOServiceFactory {
    Object makePOJOService(String server, ISecuritySession logon) throws SDKException;
}
