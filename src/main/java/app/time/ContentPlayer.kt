package app.time

import app.config.UserInit

/**
 * The signed-in profile's user init (watchlist, tracked series, progress) kept in memory between
 * requests; UserInitRepository reads and fills it, log out empties it.
 */
class ContentPlayer {
    @Volatile
    private var userInit: UserInit? = null

    fun cachedUserInit(): UserInit? = userInit

    fun saveUserInit(userInit: UserInit?) {
        this.userInit = userInit
    }
}
