/*
 * Channel title with two lists of EPG item and location data.
 */
package app.overview.model

import app.epg.model.EpgLocationModel

data class MiniEpgModel(
	val channelTitle: String,
	val epgLocations: List<app.epg.model2.EpgItem>,
	val epgLocationModels: List<EpgLocationModel>,
)
