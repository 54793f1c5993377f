// Stand-in for the language library.
package com.businessobjects.foundation.language;

public class LangException extends Exception {
    public LangException(Throwable cause) { super(cause); }

    public static class InstallLocaleFileNotFoundException extends LangException {
        public InstallLocaleFileNotFoundException() { super(null); }
    }
}
