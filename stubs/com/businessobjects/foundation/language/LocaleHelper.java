// Stand-in for the language library.
package com.businessobjects.foundation.language;

import java.util.List;
import java.util.Locale;

public final class LocaleHelper {
    public static Locale getEffectiveLocale(List installed, Locale wanted) {
        if (installed.contains(wanted)) {
            return wanted;
        }
        for (Object locale : installed) {
            if (((Locale) locale).getLanguage().equals(wanted.getLanguage())) {
                return (Locale) locale;
            }
        }
        return null;
    }
}
