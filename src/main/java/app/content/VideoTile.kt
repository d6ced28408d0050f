/*
 * Video tile carrying display-ready strings such as date, time and duration, and optional airing
 * and availability ranges whose DateRange methods can be queried against any moment.
 */
package app.content

data class VideoTile(
	override val id: String,
	val type: ContentType,
	val title: String,
	val subtitle: String?,
	val description: String?,
	val formattedEpisodeNumbering: String?,
	val formattedDate: String,
	val formattedTime: String,
	val formattedDuration: String,
	val dateRange: DateRange?,
	val availabilityRange: DateRange?,
	val image: String,
	val logo: LogoUrl,
	val tags: List<*>,
	val seriesId: String?,
	val seasonId: String?,
	override val missingSubscriptionFeature: MissingSubscriptionFeature?,
	override val analytics: Map<String, String>,
) : ContentTile
