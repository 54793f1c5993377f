/*
 * Checked exceptions the SDK raises, each nested subclass turning its constructor arguments into a
 * fixed message and an optional cause. The base constructor is package-private, so new kinds are
 * added as nested or same-package subclasses; Serialization is the odd one, extending IOException
 * rather than SDKException.
 */
package com.dranetor.sdk.exception;

import java.io.IOException;

public class SDKException extends Exception {
    SDKException(String message, Throwable cause) {
        super(message, cause);
    }

    public static class ServiceFailure extends SDKException {
        public ServiceFailure(String service, String server, Throwable cause) {
            // For example, service "InfoStore" on server "cms1" gives the message "InfoStore
            // failed on cms1".
            super(service + " failed on " + server, cause);
        }
    }

    public static class ServiceNotFound extends SDKException {
        public ServiceNotFound(String service, Throwable cause) {
            super("no service " + service, cause);
        }
    }

    public static class InvalidFileError extends SDKException {
        public InvalidFileError() {
            super("invalid file", null);
        }
    }

    public static class Unexpected extends SDKException {
        public Unexpected() {
            this(null);
        }

        public Unexpected(Throwable cause) {
            super("unexpected error", cause);
        }
    }

    // readExternal may throw only IOException.
    public static class Serialization extends IOException {
        public Serialization(Throwable cause) {
            super("session not restored", cause);
        }
    }
}
