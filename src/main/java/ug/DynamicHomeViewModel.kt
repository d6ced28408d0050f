package ug

import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import analytics.AnalyticsProperty
import analytics.ContentOrigin
import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.components.Component
import app.components.FiltersComponent
import app.components.HeaderComponent
import app.components.ItemTileListComponent
import app.components.PlacementComponent
import app.content.ContentType
import app.content.ItemTileListComponentItems
import app.content.SeriesTile
import app.content.VideoTile
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepository
import app.player5.StreamType
import args.NavigationViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewType
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.OptionsModel
import nl.norvovo.shared.domain.infi.content.component.model.ContentProvider
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import placementmodels.Resource
import result.Result
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The mobile home (placements): the broadcasters strip and the rows of the home page, or the page
 * of a section chosen elsewhere (a broadcaster), each row with its tiles, loaded through the
 * placement repository with the account's authorization (none when no one is signed in). The page
 * is loaded again on every resume. A played tile becomes a playback event; a failed load shows a
 * notification with a retry. A kids profile's home offers the lock that leaves the profile. An
 * account that has not accepted the terms is asked for them.
 */
class DynamicHomeViewModel(
    private val placements: PlacementRepository,
    private val authorization: suspend () -> String?,
    private val resources: Resources,
    private val isKidsProfile: suspend () -> Boolean,
    private val leaveKidsProfile: () -> Unit,
    /** Carries out what a row's "see all" opens (the activity on screen). */
    private val navigate: (NavigateEvent) -> Unit = {},
    /** Whether the signed-in account has accepted the terms; the home page asks for them once when not. */
    private val termsAccepted: suspend () -> Boolean = { true },
) : ViewModel() {

    /** What the home shows: its rows, and the lock and search actions where they apply. */
    class HomeData(val sections: Resource, val onLock: (() -> Unit)?, val onSearch: (() -> Unit)?)

    /** One row of the page: its title and tiles. */
    data class Section(val id: String, val title: String, val tiles: List<Tile>, val onMore: (() -> Unit)? = null)

    /** One tile of a row; [onClick] is null where the tile opens nothing here. */
    class Tile(val id: String, val title: String, val subtitle: String?, val onClick: (() -> Unit)?)

    /** The space between a broadcaster page's header and the rest of its page. */
    object Spacing

    /** A broadcaster page without rows: what it says instead. */
    class Empty(val message: String)

    sealed class Event {
        /** The analytics event sent when this event is handled, if any. */
        open fun analytics(): AnalyticsEvents? = null

        sealed class Playback(val playable: PlayConfig) : Event() {
            override fun analytics(): AnalyticsEvents? =
                AnalyticsAction.Interaction.PlayClicked(ContentOrigin.HOME.value, AnalyticsProperty.ContentId(playable.contentId ?: playable.channelId))

            sealed class Start(playable: PlayConfig) : Playback(playable) {
                class Live(val channelId: String, val contentId: String?, playable: PlayConfig) : Start(playable)

                class Vod(
                    val contentId: String,
                    val title: String,
                    val options: OptionsModel?,
                    val imageUrl: String?,
                    val duration: String?,
                    playable: PlayConfig,
                ) : Start(playable)
            }

            class Progress(playable: PlayConfig) : Playback(playable)
        }

        class Notification(val notification: NotificationDisplay) : Event()

        /** A series tile opens the series' detail page. */
        class OpenSeries(val seriesId: String) : Event()
    }

    private val data = MutableLiveData<HomeData>()
    private val eventData = OnceLiveData<Event>()
    private var pageId = HOME_PAGE
    private var loading: Job? = null
    private var termsChecked = false

    val homeData: LiveData<HomeData> = data

    /** Each event is delivered once, not again to an observer of a recreated view. */
    val events: LiveData<Event> = eventData

    fun resume() = load()

    fun refresh() = load()

    /** A section changed elsewhere (the player changed the watchlist or the progress): the home loads again. */
    fun invalidate(section: homesection.HomeSection) = refresh()

    /** The same, under the names the video overview calls after a removal from continue watching. */
    fun setSection(section: homesection.HomeSection) = invalidate(section)

    fun setSectionType(section: homesection.HomeSection) = invalidate(section)

    fun pause() {
        loading?.cancel()
    }

    /** Shows the page of [section] (a broadcaster's id) instead of the home page. */
    fun selectSection(section: String) {
        pageId = section
        load()
    }

    private fun load() {
        loading?.cancel()
        if (data.value == null) data.value = HomeData(Resource.Loading, null, null)
        loading = viewModelScope.launch {
            val auth = authorization()
            if (auth != null && !termsChecked && pageId == HOME_PAGE) {
                termsChecked = true
                if (!termsAccepted()) navigate(NavigateEvent.AcceptTerms())
            }
            val page = placements.page(auth, pageId)
            if (page == null) {
                data.value = HomeData(Resource.Error(IllegalStateException("home page not loaded")), null, null)
                eventData.value = Event.Notification(
                    NotificationDisplay(
                        resources.getString(R.string.error_generic_description),
                        resources.getString(R.string.epg_retry),
                        Sentiment.NEGATIVE,
                        NotificationDisplay.DisplayTime.ALWAYS,
                    ) { load() },
                )
                return@launch
            }
            val rows = page.filterIsInstance<ItemTileListComponent>()
            val sections = rows.map { row -> async { placements.tiles(auth, row.url)?.let { section(row, it) } } }.awaitAll()
            // A kids profile is locked in: its home offers the way out. The search button opens the search.
            val onLock = leaveKidsProfile.takeIf { isKidsProfile() }
            val items = if (pageId == HOME_PAGE) page.filterIsInstance<PlacementComponent>().map(::strip) + sections.filterNotNull().filter { it.tiles.isNotEmpty() }
            else pageItems(page, rows.zip(sections).toMap())
            data.value = HomeData(Resource.Success(items), onLock) { navigate(NavigateEvent.OpenSearch()) }
        }
    }

    /** A broadcaster's page in its order: header, its broadcasters, its rows (or a note without any), its filters. */
    private fun pageItems(page: List<Component>, rows: Map<ItemTileListComponent, Section?>): List<Any> {
        val items = page.flatMap { component ->
            when (component) {
                is HeaderComponent -> listOf(component, Spacing)
                is ItemTileListComponent -> listOfNotNull(rows[component]?.takeIf { it.tiles.isNotEmpty() })
                is PlacementComponent -> listOf(strip(component))
                is FiltersComponent -> listOf(component)
                else -> emptyList()
            }
        }
        return if (items.none { it is Section && it in rows.values }) items + Empty(resources.getString(R.string.home_provider_empty)) else items
    }

    /** A page's placements strip as a row: a broadcaster in it (its id is the broadcaster's value) opens its page. */
    private fun strip(placements: PlacementComponent) = Section(
        placements.id,
        placements.title,
        placements.items.map { item ->
            val provider = ContentProvider.values().firstOrNull { it.value == item.id }
            Tile(item.id, item.title, null, provider?.let { { navigate(NavigateEvent.OpenContentProvider(it)) } })
        },
    )

    private fun section(row: ItemTileListComponent, tiles: ItemTileListComponentItems) = Section(
        row.id,
        row.title,
        tiles.items.mapNotNull { item ->
            when (item) {
                is VideoTile -> Tile(item.id, item.title, item.subtitle) { eventData.value = if (row.variant == LIVE_ROW) live(item) else play(item) }
                is SeriesTile -> Tile(item.id, item.title, null) { eventData.value = Event.OpenSeries(item.id) }
                else -> null
            }
        },
    ) { navigate(NavigateEvent.OpenOverview(overviewArgs(row, tiles))) }

    /** A row's overview lists series when all its tiles are series, videos otherwise. */
    private fun overviewArgs(row: ItemTileListComponent, tiles: ItemTileListComponentItems) = NavigationViewModel(
        row.id, row.url, row.title,
        if (tiles.items.isNotEmpty() && tiles.items.all { it is SeriesTile }) OverviewType.SERIES else OverviewType.VIDEOS,
        row.currentSortOption?.id, row.currentSortOption?.direction,
    )

    /** A broadcast tile plays as a replay, a VOD tile as itself. */
    private fun play(tile: VideoTile) = Event.Playback.Start.Vod(
        contentId = tile.id,
        title = tile.title,
        options = null,
        imageUrl = tile.image,
        duration = tile.formattedDuration,
        playable = when (tile.type) {
            ContentType.EPG -> PlayConfig.createForContent(tile.id, preferredStreamTypes = listOf(StreamType.REPLAY))
            ContentType.VOD -> PlayConfig.createForContent(tile.id)
        },
    )

    /** A tile of the live row is a channel on air: it starts live. */
    private fun live(tile: VideoTile) = Event.Playback.Start.Live(tile.id, null, PlayConfig.createForChannel(tile.id, listOf(StreamType.LIVE)))

    private suspend fun PlacementRepository.page(auth: String?, id: String) =
        (getThumbnail(auth, id) as? Result.Success)?.value

    private suspend fun PlacementRepository.tiles(auth: String?, url: String) =
        (getImage(auth, url, null, 0, ROW_SIZE) as? Result.Success)?.value

    /** A LiveData whose value reaches observers once. */
    private class OnceLiveData<T> : MutableLiveData<T>() {
        private val pending = AtomicBoolean(false)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
        }

        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }
    }

    private companion object {
        const val HOME_PAGE = "home"

        /** The variant of the row whose tiles are the channels on air. */
        const val LIVE_ROW = "Live"
        const val ROW_SIZE = 20
    }
}
