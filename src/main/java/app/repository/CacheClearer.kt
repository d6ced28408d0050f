package app.repository

/** Clears the signed-in user's cached data (user init, customer) on log out. */
interface CacheClearer {
    suspend fun clearUserCache()
}
