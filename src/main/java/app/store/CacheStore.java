/*
 * Declares a String-keyed store of untyped values with put, get and clear.
 */
package app.store;

public interface CacheStore {

    void put(String key, Object value);

    void clear();

    Object get(String key);
}
