/*
 * Lazily created singleton wrapping a String-keyed map of CacheEntry values.
 */
package com.tuya.smart.common;

import java.util.HashMap;

public class BeanCache {

    private HashMap<String, CacheEntry> cache;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile BeanCache instance;

    public static BeanCache getInstance() {
        if (instance == null) {
            synchronized (BeanCache.class) {
                if (instance == null) {
                    instance = new BeanCache();
                }
            }
        }
        return instance;
    }

    private BeanCache() {
        cache = new HashMap<>(10);
    }

    /**
     * Returns null for a key never stored.
     */
    public CacheEntry getCache(String key) {
        return cache.get(key);
    }

    public void putCache(String key, CacheEntry value) {
        this.cache.put(key, value);
    }

    /**
     * Dropping the singleton makes the next getInstance build a fresh cache, while holders of the
     * old reference keep the emptied map.
     */
    public void clear() {
        cache.clear();
        instance = null;
    }
}
