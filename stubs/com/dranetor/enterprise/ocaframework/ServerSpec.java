// Stand-in for the OCA framework.
package com.dranetor.enterprise.ocaframework;

public record ServerSpec(String name, String type, String apsName, String cluster, boolean flag) {
    public ServerSpec(String name, String type, String apsName, String cluster) { this(name, type, apsName, cluster, false); }

    public ServerSpec(String name, String type, String apsName, boolean flag) { this(name, type, apsName, "", flag); }
}
