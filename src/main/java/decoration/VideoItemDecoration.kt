package decoration

/** Spaces a list of video rows (a gap above every row but the first), under the mobile search's name. */
typealias VideoItemDecoration = EpisodeItemDecoration
