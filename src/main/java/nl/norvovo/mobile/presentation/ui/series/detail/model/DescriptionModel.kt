package nl.norvovo.mobile.presentation.ui.series.detail.model

import broadcast.NicamRating
import contentmodel.PlayStatus

/**
 * The tablet series detail's description: its text, genres and age rating, with the episode the play
 * button starts ([contentId]), whether it plays from the start or continues ([playStatus]) and how
 * far it was watched ([play]).
 */
data class DescriptionModel(
    val text: String,
    val genres: String,
    val nicam: NicamRating?,
    val contentId: String,
    val playStatus: PlayStatus,
    val play: Play,
)
