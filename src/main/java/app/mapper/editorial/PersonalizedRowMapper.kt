/*
 * Turns a personalized row of editorial tiles into a list of HighlightedTiles. Each tile goes
 * through mapTile, which unwraps its content and converts its optional missing-subscription
 * feature before handing off to EditorialTileMapper. mapRow keeps the successes and drops the
 * failures.
 */
package app.mapper.editorial

import app.content.type.HighlightedTile
import logging.Logger
import result.Result
import app.subscription.SubscriptionFeatureMapper
import result.ResultUnwrapper
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.editorial.model.EditorialTileEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedRowEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity

class PersonalizedRowMapper(
    private val editorialTileMapper: EditorialTileMapper,
    private val subscriptionFeatureMapper: SubscriptionFeatureMapper,
) {

    /**
     * A PreviousMapperError from unwrapping the content becomes this tile's failure. Failures from
     * EditorialTileMapper are returned as they are. A null feature is passed on as null without
     * calling subscriptionFeatureMapper.
     */
    private fun mapTile(entity: PersonalizedTileEntity<EditorialTileEntity>): Result<HighlightedTile> = try {
        with(ResultUnwrapper) {
            editorialTileMapper.map(
                entity = entity.content.unwrap(),
                featureStatus = entity.missingSubscriptionFeature?.let { feature ->
                    subscriptionFeatureMapper.createEntity(feature)
                },
            )
        }
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }

    /**
     * The row result is always a success. A null data list gives an empty row. With three tiles
     * where the second fails, the row holds the first and third tiles, in that order.
     */
    fun mapRow(entity: PersonalizedRowEntity<EditorialTileEntity>): Result<List<HighlightedTile>> = Result.success(
        entity.data
            .orEmpty()
            .mapNotNull { tile ->
                // Tiles that fail to map are logged and left out of the row.
                when (val result = mapTile(tile)) {
                    is Result.Failure -> {
                        Logger.warn(result.error, "Failed to map editorial tile")
                        null
                    }
                    is Result.Success -> result.value
                }
            }
    )
}
