/*
 * Builds a service object for a server and logon; registered by name in OCCAMgr.
 */
package com.dranetor.sdk.occamgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IOCCAFactory {
    Object makeOCCA(String server, ISecuritySession logon) throws SDKException;
}
