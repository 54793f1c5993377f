// Stand-in for the OCA framework.
package com.dranetor.enterprise.ocaframework;

public class OCAFrameworkException extends Exception {
    public OCAFrameworkException(String message) { super(message); }
}
