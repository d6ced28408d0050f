/*
 * Builds screen cache keys. For example, ("Home", false) gives "cache screen home", and isKids
 * always gives "cache screen kids".
 */
package app.placement4

class CacheKeyFactory {
    fun buildScreenKey(screen: String?, isKids: Boolean): String {
        return when {
            isKids -> "kids"
            screen == null -> "adult"
            else -> screen.lowercase()
        }.let { "cache screen $it" }
    }

    companion object
}
