/*
 * Record of server and logon; instances with equal components compare equal.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public record PluginMgr(String server, ISecuritySession logon) implements IPluginMgr {
}
