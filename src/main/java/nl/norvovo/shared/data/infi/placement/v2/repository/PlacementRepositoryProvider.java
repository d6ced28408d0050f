/*
 * Names a CacheStore type for placement data without adding any methods.
 */
package nl.norvovo.shared.data.infi.placement.v2.repository;

import app.store.CacheStore;

public interface PlacementRepositoryProvider extends CacheStore {
}
