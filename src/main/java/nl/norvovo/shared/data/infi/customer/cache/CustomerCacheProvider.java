/*
 * Marks a customer cache as a CacheStore without adding methods. Companion points to an empty
 * singleton whose private constructor rules out other instances.
 */
package nl.norvovo.shared.data.infi.customer.cache;

import app.store.CacheStore;

public interface CustomerCacheProvider extends CacheStore {
    public static final CustomerCacheCompanion Companion = CustomerCacheCompanion.INSTANCE;

    public static final class CustomerCacheCompanion {
        static final CustomerCacheCompanion INSTANCE = new CustomerCacheCompanion();

        private CustomerCacheCompanion() {
        }
    }
}
