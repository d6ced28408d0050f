package nl.norvovo.shared.domain.player.v2.model

import playback.DetailUiConfig

/**
 * The kind of detail UI the player shows, each tied to its [DetailUiConfig].
 */
sealed class DetailUi(val config: DetailUiConfig) {

    data object None : DetailUi(DetailUiConfig.NONE)

    /**
     * startEpochSeconds may be null; channelId and locationId are always required for EPG detail. zapNumber is the
     * channel's number on the guide, where it is known (a config played from the guide carries it as its preselected
     * asset), the channel the guide under the player opens on.
     */
    data class Epg(
        val channelId: String,
        val locationId: String,
        val startEpochSeconds: Long?,
        val zapNumber: String? = null,
    ) : DetailUi(DetailUiConfig.EPG)

    data object Vod : DetailUi(DetailUiConfig.VOD)
}
