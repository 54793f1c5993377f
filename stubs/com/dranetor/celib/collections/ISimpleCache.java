// Stand-in for the celib cache.
package com.dranetor.celib.collections;

public interface ISimpleCache {
    Object get(Object key, Object[] parameters, IRefreshHelper helper) throws RefreshException;

    interface IRefreshHelper {
        boolean isCacheOutdated(Object key, Object[] parameters);
        Object refresh(Object key, Object[] parameters) throws Exception;
    }

    class RefreshException extends Exception {
        public RefreshException(Exception reason) { super(reason); }

        public Exception getReason() { return (Exception) this.getCause(); }
    }
}
