/*
 * Property id strings used to query and read stored objects; each constant's value equals its
 * name.
 */
package com.dranetor.sdk.properties.internal;

public final class PropertyIDs {
    public static final String SI_ID = "SI_ID";
    public static final String SI_PARENTID = "SI_PARENTID";
    public static final String SI_NAME = "SI_NAME";
    public static final String SI_SYSTEM_INFO = "SI_SYSTEM_INFO";
}
