/*
 * Marker type for a security info manager; it declares no operations.
 */
package com.dranetor.sdk.occa.security;

public interface ISecurityInfoMgr {
}
