/*
 * Turns placement analytics entities into name/value event params, one Param per entity. A
 * PreviousMapperError raised while one is being built is returned as a failure carrying its
 * previousError.
 */
package app.placement4

import app.analytics2.AnalyticsEventParams
import com.triple.broom.data.PreviousMapperError
import result.Result
import nl.norvovo.shared.data.infi.placement.v1.model.AnalyticsEntity
import result.ResultUnwrapper.requireValue
import result.ResultUnwrapper.unwrap

class AnalyticsMapper {
    /**
     * All or nothing: one failing entry aborts the map, so no partial list is ever returned. An
     * empty input gives an empty success.
     */
    fun mapAnalytics(entities: List<AnalyticsEntity>): Result<List<AnalyticsEventParams>> = try {
        Result.success(entities.map { mapAnalytic(it).unwrap() })
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }

    fun mapAnalytic(entity: AnalyticsEntity): Result<AnalyticsEventParams> = try {
        Result.success(
            AnalyticsEventParams.Param(
                name = entity.name.requireValue(),
                value = entity.value.requireValue()
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }
}
