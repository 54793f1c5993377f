/*
 * Locale lookup: locales the runtime supports, locales installed, and the installed locale that
 * best serves a requested one.
 */
package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;

import java.util.List;
import java.util.Locale;

public interface ILanguageMgr {
    List getSupportedLocales();
    List getInstalledLocales() throws SDKException;
    Locale getEffectiveInstalledLocale(Locale locale) throws SDKException;
}
