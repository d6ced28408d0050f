/*
 * Series tile with artwork, logo, optional tag and episode count, plus the id, feature and
 * analytics fields that ContentTile requires.
 */
package app.content

data class SeriesTile(
	override val id: String,
	val title: String,
	val image: ImageUrl,
	val logo: LogoUrl,
	val tag: ChannelType?,
	val totalEpisodeCount: Int?,
	override val missingSubscriptionFeature: MissingSubscriptionFeature?,
	override val analytics: Map<String, String>,
) : ContentTile
