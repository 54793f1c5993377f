// Stand-in for the language library.
package com.businessobjects.foundation.language;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.IllformedLocaleException;
import java.util.List;
import java.util.Locale;

public class LangMgr {
    public static final String INSTALLED_LOCALES_FILE = "installedLocales.file";

    public static LangMgr makeLangMgr() { return new LangMgr(); }

    public List getSupportedLocales() { return Arrays.asList(Locale.getAvailableLocales()); }

    public List getInstalledLocales() throws LangException {
        String path = System.getProperty(INSTALLED_LOCALES_FILE);
        try (InputStream in = path != null ? new FileInputStream(path) : LangMgr.class.getResourceAsStream("/installedLocales.txt")) {
            return new String(in.readAllBytes()).lines().map(tag -> new Locale.Builder().setLanguageTag(tag).build()).toList();
        } catch (FileNotFoundException e) {
            throw new LangException.InstallLocaleFileNotFoundException();
        } catch (IOException | IllformedLocaleException e) {
            throw new LangException(e);
        }
    }
}
