/*
 * Holds playback analytics as a string map. The create method fills three fixed keys, and the
 * getters read those keys back. A getter returns null when a map passed straight to the
 * constructor lacks its key.
 */
package app.playback

class AnalyticsModel(private val analytics: Map<String, String>) {
    companion object {
        fun create(
            viewerId: String,
            playerName: String,
            assetName: String,
        ): AnalyticsModel =
            AnalyticsModel(
                mapOf(
                    "viewerId" to viewerId,
                    "playerName" to playerName,
                    "assetName" to assetName,
                ),
            )
    }

    fun getAnalytics(): Map<String, String> = analytics

    fun getAssetName(): String? = analytics["assetName"]

    fun getPlayerName(): String? = analytics["playerName"]

    fun getViewerId(): String? = analytics["viewerId"]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsModel) return false

        // Equality depends only on the map contents, so maps with the same entries in any order
        // match.
        if (analytics != other.analytics) return false

        return true
    }

    override fun hashCode(): Int = analytics.hashCode()

    override fun toString(): String = "AnalyticsModel(analytics=$analytics)"
}
