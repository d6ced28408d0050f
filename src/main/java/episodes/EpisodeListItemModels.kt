package episodes

/** The episode list's items are the video models the episodes view model maps its tiles to. */
typealias EpisodeListItemModel = app.model.VideoModel

/** The season list's items are the series detail's seasons. */
typealias EpisodesSeasonsListItemModel = broadcast.Season
