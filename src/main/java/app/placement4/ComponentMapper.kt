/*
 * Converts component entities into domain Components through the injected type, analytics,
 * parameters and provider mappers. Type, id and parameters are unwrapped strictly, while broken
 * analytics or providers are logged and skipped through getOrNull. A caught PreviousMapperError
 * becomes a failure carrying its previousError.
 */
package app.placement4

import com.triple.broom.data.PreviousMapperError
import logging.Logger
import result.Result
import result.getOrNull
import nl.norvovo.shared.data.infi.placement.v1.model.ComponentEntity
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import result.ResultUnwrapper.requireValue
import result.ResultUnwrapper.unwrap

class ComponentMapper(
    private val typeMapper: TypeMapper,
    private val componentAnalyticsMapper: AnalyticsMapper,
    private val parametersMapper: ParametersMapper,
    private val contentProviderMapper: ContentProviderMapper
) {

    fun mapComponents(entities: List<ComponentEntity>): Result<List<Component>> = try {
        Result.success(
            entities.mapNotNull {
                val mappedComponent = mapComponent(it)
                // Components for which getOrNull gives null are dropped, so one bad component does
                // not fail the whole list.
                mappedComponent.getOrNull()
            }
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }

    fun mapComponent(entity: ComponentEntity): Result<Component> = try {
        // mapType returns null for an unrecognised type string, and that null then goes through
        // requireValue just like a missing type.
        Result.success(
            Component(
                type = entity.type.requireValue().let(typeMapper::mapType).requireValue(),
                id = entity.id.requireValue(),
                analytics = entity.analytics?.let {
                    // Null analytics, or a mapping for which getOrNull gives null after logging,
                    // become an empty list via orEmpty.
                    componentAnalyticsMapper.mapAnalytics(it)
                        .getOrNull { throwable -> Logger.logError(throwable, "Failed to map analytics") }
                }.orEmpty(),
                parameters = entity.parameters?.let(parametersMapper::mapParameters)?.unwrap(),
                contentProviders = entity.providers?.mapNotNull { providerEntity ->
                    contentProviderMapper.mapContentProvider(providerEntity).getOrNull { throwable ->
                        Logger.logError(throwable, "Failed to map content provider")
                    }
                }
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }
}
