/*
 * Unchecked SDK errors: a base class with a package-private message constructor, one kind naming a
 * missing property id and one with a fixed message.
 */
package com.dranetor.sdk.exception;

public class SDKRuntimeException extends RuntimeException {
    SDKRuntimeException(String message) {
        super(message);
    }

    public static class PropertyNotFound extends SDKRuntimeException {
        public PropertyNotFound(String id) {
            super("property not found: " + id);
        }
    }

    public static class Unexpected extends SDKRuntimeException {
        public Unexpected() {
            super("unexpected error");
        }
    }
}
