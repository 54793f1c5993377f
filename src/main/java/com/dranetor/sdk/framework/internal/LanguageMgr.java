/*
 * Provides one shared wrapper over the foundation language manager that lists supported and
 * installed locales and resolves a requested locale against the installed ones. makeLanguageMgr
 * creates the single instance on its first call, and that construction sets the static LangMgr
 * that every method then reads. Failures from the foundation layer are turned into SDKException
 * types.
 */
package com.dranetor.sdk.framework.internal;

import com.businessobjects.foundation.language.LangException;
import com.businessobjects.foundation.language.LangMgr;
import com.businessobjects.foundation.language.LocaleHelper;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.ILanguageMgr;

import java.util.List;
import java.util.Locale;

class LanguageMgr implements ILanguageMgr {
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.internal.LanguageMgr");
    /**
     * Both fields are static; m_langMgr is set only by the private constructor, so it stays null
     * until makeLanguageMgr has run once.
     */
    private static ILanguageMgr m_singleton = null;
    private static LangMgr m_langMgr = null;

    private LanguageMgr() {
        m_langMgr = LangMgr.makeLangMgr();
    }

    /**
     * Synchronized on the class, so concurrent first calls create just one instance.
     */
    public static synchronized ILanguageMgr makeLanguageMgr() {
        if (m_singleton == null) {
            m_singleton = new LanguageMgr();
        }
        return m_singleton;
    }

    @Override
    public synchronized List getSupportedLocales() {
        return m_langMgr.getSupportedLocales();
    }

    @Override
    public List getInstalledLocales() throws SDKException {
        try {
            return m_langMgr.getInstalledLocales();
        } catch (LangException.InstallLocaleFileNotFoundException e) {
            throw new SDKException.InvalidFileError();
        } catch (LangException e) {
            throw new SDKException.Unexpected(e);
        }
    }

    @Override
    public Locale getEffectiveInstalledLocale(Locale locale) throws SDKException {
        // Reads the installed locales first, so their SDKException propagates unchanged; a null
        // result from the helper is logged and then becomes Unexpected.
        Locale loc = LocaleHelper.getEffectiveLocale(getInstalledLocales(), locale);
        if (loc == null) {
            LOG.error("getEffectiveInstalledLocale(): Could not obtain locale.");
            throw new SDKException.Unexpected();
        }
        return loc;
    }
}
