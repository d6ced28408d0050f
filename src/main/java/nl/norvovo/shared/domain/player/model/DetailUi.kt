/*
 * Models which kind of detail view applies, with one subtype per ContentKind; only Epg carries
 * channel, location and an optional start time.
 */
package nl.norvovo.shared.domain.player.model

import app.player5.ContentKind

/**
 * Each subtype passes its fixed ContentKind and its own initInfoExpanded up here, and None always
 * starts collapsed.
 */
sealed class DetailUi(
    val config: ContentKind,
    private val initInfoExpanded: Boolean,
) {
    data class Epg(
        private val channelId: String,
        val locationId: String,
        private val startEpochSeconds: Long?,
        private val initInfoExpanded: Boolean,
    ) : DetailUi(
        config = ContentKind.EPG,
        initInfoExpanded = initInfoExpanded,
    )

    data class Vod(
        private val initInfoExpanded: Boolean,
    ) : DetailUi(
        config = ContentKind.VOD,
        initInfoExpanded = initInfoExpanded,
    )

    data object None : DetailUi(
        config = ContentKind.NONE,
        initInfoExpanded = false,
    )
}
