// Stand-in for the celib cache: keeps each value with its load time for a fixed span.
package com.dranetor.celib.collections;

import java.util.Map;

public class SimpleCache implements ISimpleCache {
    private final Map m_map;
    private final long m_lifetime;

    public SimpleCache(Map map, long lifetime) {
        this.m_map = map;
        this.m_lifetime = lifetime;
    }

    public synchronized Object get(Object key, Object[] parameters, IRefreshHelper helper) throws RefreshException {
        Object[] entry = (Object[]) this.m_map.get(key);
        long now = System.currentTimeMillis();
        if (entry == null || now - (Long) entry[1] >= this.m_lifetime || helper.isCacheOutdated(key, parameters)) {
            try {
                entry = new Object[]{helper.refresh(key, parameters), now};
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RefreshException(e);
            }
            this.m_map.put(key, entry);
        }
        return entry[0];
    }
}
