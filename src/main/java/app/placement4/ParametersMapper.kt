/*
 * Copies parameter entity fields into ComponentParameters and converts only the model string,
 * through TileTypeMapper. A caught PreviousMapperError becomes a failure carrying its
 * previousError.
 */
package app.placement4

import app.component.ComponentParameters
import com.triple.broom.data.PreviousMapperError
import result.Result
import nl.norvovo.shared.data.infi.placement.v1.model.ParametersEntity

class ParametersMapper(private val modelTypeMapper: TileTypeMapper) {
    /**
     * An unknown or null model gives a null model rather than a failure, because mapTileType
     * returns null for it.
     */
    fun mapParameters(entity: ParametersEntity): Result<ComponentParameters> = try {
        Result.success(
            ComponentParameters(
                title = entity.title,
                model = modelTypeMapper.mapTileType(entity.model),
                url = entity.url,
                popularChannelUrl = entity.popularChannelUrl
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }
}
