/*
 * Marker type for a plugin manager; it declares no operations.
 */
package com.dranetor.sdk.occa.pluginmgr;

public interface IPluginMgr {
}
