package app.overview.model

/**
 * Holds a channel title and two location lists; nothing here relates them.
 */
internal data class MiniEpgModel(
	val channelTitle: String,
	val epgLocations: List<EpgLocationModel>,
	val epgLocationModels: List<EpgLocationModel>,
)
