package nl.norvovo.mobile.presentation.ui.player.v2.episodes

import model.VideoModel

// The row item's fields under the names the episodes dialog tracks them by: the programme is the series.
internal val VideoModel.videoId: String get() = id
internal val VideoModel.programId: String? get() = seriesId
internal val VideoModel.programTitle: String? get() = seriesTitle

/** The rows carry no category of their own; none is reported. */
internal val VideoModel.category: String? get() = null
