/*
 * Name-to-factory registry in a ConcurrentHashMap, seeded with PluginDistribution, whose factory
 * makes PluginMgr records. Entries are untyped: getOCCAFactory accepts only IOCCAFactory entries,
 * while getOCCAFactory2 returns any entry, or null for an unknown name.
 */
package com.dranetor.sdk.occamgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.pluginmgr.internal.PluginMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OCCAMgr {
    private final Map<String, Object> m_factories = new ConcurrentHashMap<>();

    OCCAMgr() {
        this.register("PluginDistribution", (IOCCAFactory) PluginMgr::new);
    }

    /**
     * A repeated name replaces the earlier factory.
     */
    public void register(String name, Object factory) {
        this.m_factories.put(name, factory);
    }

    public IOCCAFactory getOCCAFactory(String name) throws SDKException {
        Object factory = this.m_factories.get(name);
        // An absent name and an entry of another factory type both end in ServiceNotFound.
        if (factory instanceof IOCCAFactory) {
            return (IOCCAFactory) factory;
        }
        throw new SDKException.ServiceNotFound(name, null);
    }

    public Object getOCCAFactory2(String name) {
        return this.m_factories.get(name);
    }
}
