/*
 * Clears cached user state by passing null to saveUserInit on the user-init cache, then clearing
 * the customer cache.
 */
package app.auth2

import app.time.ContentPlayer
import app.repository.CacheClearer
import nl.norvovo.shared.data.infi.customer.cache.CustomerCacheProvider

class AuthCacheCleaner(
    private val userInitCache: ContentPlayer,
    private val customerCacheRepository: CustomerCacheProvider,
) : CacheClearer {
    override suspend fun clearUserCache() {
        userInitCache.saveUserInit(null)
        customerCacheRepository.clear()
    }
}
