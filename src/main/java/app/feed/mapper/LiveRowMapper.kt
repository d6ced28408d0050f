/*
 * Turns a placement component and channel EPG data into a live row display, either as a loading
 * placeholder or as a loaded item list. Live and popular channels each pass through the live
 * mapper with their own kind and tag. Failed results are logged and dropped.
 */
package app.feed.mapper

import android.content.res.Resources
import app.broadcast.VideoLength
import app.content.ChannelType
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.format.TagFactory
import app.obnodor.ComponentModelList
import app.obnodor.LiveRowDisplay
import app.livelist.ListItem
import app.livelist.LiveModelKind
import logging.Logger
import result.Result
import app.ui.state.LoadState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import placement3.PlacementRowMapper

class LiveRowMapper(
    private val resources: Resources,
    private val componentMapper: PlacementRowMapper,
    private val dynamicLiveModelMapper: LiveMapper,
    private val tagDisplayMapper: TagFactory
) {
    // Maps the component to its loading state
    @Suppress("MagicNumber")
    fun mapComponentAt(component: Component, position: Int) =
        componentMapper.toRowModel(component, LoadState.LoadingState2(position))

    // Filter out models that failed parsing
    @Suppress("NestedBlockDepth")
    suspend fun mapLiveAndPopularModels(
        component: Component,
        liveModels: List<EpgLocationsByChannel>,
        popularModels: List<EpgLocationsByChannel>?,
        onItemClicked: (Int, EpgItem.EpgProgramme?, LiveModelKind) -> Unit
    ): LiveRowDisplay {
        // Holds live items in channel order. Entries that fail or map to null leave no gap, but
        // the index given to the mapper still follows the input list.
        val dynamicModels: MutableList<ListItem> = mutableListOf()

        // Only the first channel tag is used, and a channel with no tags gets a null tag.
        liveModels.forEachIndexed { index, epgModel ->
            val tag = epgModel.channel.tags.firstOrNull()?.let { type ->
                tagDisplayMapper.createTag(type, VideoLength.NORMAL)
            }

            when (val result = dynamicLiveModelMapper.mapLive(index, epgModel, LiveModelKind.REGULAR, onItemClicked, tag)) {
                is Result.Success -> {
                    result.value?.let { dynamicModels.add(it) }
                }
                is Result.Failure -> {
                    Logger.error(result.exception, "failed to parse live models for channel ${epgModel.channel.id}")
                }
            }
        }

        // One popular tag is built once and shared by every popular entry, instead of using each
        // channel's own tags.
        val popularTag = tagDisplayMapper.createTag(ChannelType.LIVE_POPULAR, VideoLength.NORMAL)

        // A null popular list stays null here, and the divider check treats it like an empty one.
        val dynamicPopularModels = popularModels?.mapIndexedNotNull { index, epgModel ->
            when (val result = dynamicLiveModelMapper.mapLive(index, epgModel, LiveModelKind.POPULAR, onItemClicked, popularTag)) {
                is Result.Success -> result.value
                is Result.Failure -> {
                    Logger.error(result.exception, "failed to parse live models for channel ${epgModel.channel.id}")
                    null
                }
            }
        }

        // Popular models come first, separated from the live models by an empty item
        val modelsWithEmptyDivider = if (!dynamicPopularModels.isNullOrEmpty() && dynamicModels.isNotEmpty()) {
            // For example, two popular and three live items give six entries. If popular items
            // exist but there are no live items, the result is empty and the popular items are
            // dropped.
            dynamicPopularModels + ListItem.Empty + dynamicModels
        } else dynamicModels

        return componentMapper.toRowModel(component, LoadState.LoadedState(ComponentModelList(modelsWithEmptyDivider)))
    }

    /**
     * Wraps an already built list as it is, with no divider and no failure filtering.
     */
    fun mapModels(component: Component, models: List<ListItem>) =
        componentMapper.toRowModel(component, LoadState.LoadedState(ComponentModelList(models)))
}
