package nl.norvovo.mobile.presentation.ui.series.detail.model

import broadcast.NicamRating
import nl.norvovo.mobile.presentation.ui.components.view.xml.PlayState

/**
 * The series' description with the episode its play button starts ([videoId], how far it was
 * watched in [play]) and whether that plays from the start or continues ([playState]).
 */
data class SeriesInfoModel(
    val description: String,
    val genres: String,
    val nicam: NicamRating?,
    val videoId: String,
    val playState: PlayState,
    val play: Play,
)
