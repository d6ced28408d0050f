package viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.content.ApiAppInfo
import app.player5.StreamType
import app.settings.AppSettings
import display.ChannelLocationItem
import nl.norvovo.shared.presentation.ui.upsell.model.UpsellDiscover
import subscription.SubscriptionFeature
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.model.EpgLocationByChannelRecyclerModel
import nl.norvovo.mobile.presentation.ui.epg.model.EpgReminderClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgShareModel
import nl.norvovo.shared.data.infi.epg.model.EpgChannelEntity
import nl.norvovo.shared.data.infi.epg.model.EpgLocationEntity
import nl.norvovo.shared.data.infi.epg.model.EpgLocationsByChannelEntity
import displays.EpgDayDisplay
import epgmodels.ChannelItem
import epgmodels.DayItem
import nl.norvovo.shared.data.reminder.ReminderRepository
import nl.norvovo.shared.domain.infi.series.detail.model.SeriesDetail
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import remote.EpgApi
import timber.log.Timber
import tooltip.TooltipType
import app.search.model.ProfileSettingRequest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import androidx.lifecycle.asFlow
import itemselector.ItemSelectorModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import model.EpgTabletDayTimeSelectDisplay
import model.EpgTabletDetailsClick
import model.EpgTimeOption

/**
 * The guide's "now" and prime-time pages: for each channel of the guide, the programme on now
 * ([Window.NOW]) or today's programmes of the evening, those running between [PRIME_TIME_START]
 * and [PRIME_TIME_END] ([Window.PRIME_TIME]). A programme plays when tapped (live while it runs, a
 * replay when it is over and allowed); one still to come can get a reminder.
 */
class EpgViewModel(
    private val epgApi: EpgApi,
    private val apiAppInfo: ApiAppInfo,
    private val reminderRepository: ReminderRepository,
    private val resources: Resources,
    private val window: Window = Window.PRIME_TIME,
    /** The content ids on the signed-in profile's watchlist (none when no one is signed in). */
    private val watchlistIds: suspend () -> Set<String> = { emptySet() },
    /** The service's zone, in which the schedule's times (without offset) are given, whatever the device's zone. */
    private val zone: ZoneId = ZoneId.of(AppSettings.timeZone.id),
    private val now: () -> LocalDateTime = { LocalDateTime.now(zone) },
    /** Whether the profile has seen a tooltip already (yes when no profile is chosen), and marking it seen. */
    private val isTooltipShown: suspend (ProfileSettingRequest) -> Boolean = { true },
    private val setTooltipShown: suspend (ProfileSettingRequest) -> Unit = {},
    /** The series a content belongs to, or null when it has none. */
    private val seriesOf: suspend (String) -> SeriesDetail? = { null },
) : ViewModel() {

    enum class Window { NOW, PRIME_TIME }

    /** A channel's programmes, and for those the profile cannot watch, the subscription feature it lacks. */
    private class ChannelDay(val channel: EpgChannelEntity, val programmes: List<EpgLocationEntity>, val missingFeatures: Map<String, String>)

    private val loading = MutableLiveData<Boolean?>()
    private val notification = MutableLiveData<NotificationDisplay?>()
    private val models = MutableLiveData<EpgLocationByChannelRecyclerModel?>()
    private val reload = MutableLiveData<Unit?>()
    private val dismiss = MutableLiveData<Unit?>()
    private val play = MutableLiveData<PlayConfig?>()
    private val share = MutableLiveData<EpgShareModel?>()

    val loadingStates: LiveData<Boolean?> = loading
    val notificationDisplays: LiveData<NotificationDisplay?> = notification
    val locationModels: LiveData<EpgLocationByChannelRecyclerModel?> = models

    /** Sent by the player when it closes and the list should be reloaded. */
    val reloadRequests: LiveData<Unit?> = reload

    /** Sent by the player when the user closes it. */
    val dismissRequests: LiveData<Unit?> = dismiss
    val playConfigs: LiveData<PlayConfig?> = play
    val shareRequests: LiveData<EpgShareModel?> = share

    private val vodReplaceTooltip = MutableLiveData<Boolean>()
    private val upsellTooltip = MutableLiveData<Boolean>()

    /** The guide's tooltips: true while the profile has seen one already, false to show it. */
    val vodReplaceTooltipShown: LiveData<Boolean> = vodReplaceTooltip
    val upsellTooltipShown: LiveData<Boolean> = upsellTooltip

    private var days: List<ChannelDay> = emptyList()
    private val expanded = mutableSetOf<String>()
    private var reminders: Set<String> = emptySet()
    private var onWatchlist: Set<String> = emptySet()
    private val programmeSeries = mutableMapOf<String, SeriesDetail?>()
    private var remindersJob: Job? = null
    private var loadJob: Job? = null

    /** The guide opens: looks up which of its tooltips the profile has still to see. */
    fun initialize() {
        viewModelScope.launch {
            vodReplaceTooltip.value = isTooltipShown(TooltipType.VOD_REPLACE.request)
            upsellTooltip.value = isTooltipShown(TooltipType.UPSELL.request)
        }
    }

    /** A tooltip was shown: the profile does not get it again. */
    fun markTooltipShown(type: TooltipType) {
        viewModelScope.launch { runCatching { setTooltipShown(type.request) }.onFailure { Timber.e(it, "Failed to store the tooltip") } }
    }

    fun onViewCreated() {
        if (days.isEmpty()) reloadLocations()
    }

    fun onResume() {
        // Programmes move from "to come" to "live" to "over" while the screen is away.
        if (days.isNotEmpty()) publish()
    }

    /** Follows which programmes have a reminder or are on the watchlist, so their buttons show it. */
    fun observeUniqueIds() {
        remindersJob?.cancel()
        remindersJob = viewModelScope.launch {
            reminders = reminderRepository.getAll().map { it.epgLocationId }.toSet()
            onWatchlist = runCatching { watchlistIds() }.onFailure { Timber.e(it, "Failed to read the watchlist") }.getOrDefault(onWatchlist)
            if (days.isNotEmpty()) publish()
        }
    }

    fun removeUniqueIds() {
        remindersJob?.cancel()
        remindersJob = null
    }

    fun reloadLocations() {
        loadJob?.cancel()
        loading.value = true
        loadJob = viewModelScope.launch {
            runCatching { fetch() }
                .onSuccess {
                    days = it
                    notification.value = null
                    publish(scrollToNow = true)
                }
                .onFailure {
                    if (it is CancellationException) throw it
                    Timber.e(it, "Failed to load the guide")
                    notification.value = NotificationDisplay(
                        resources.getString(R.string.epg_load_error), resources.getString(R.string.epg_retry),
                        Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.ALWAYS, ::reloadLocations,
                    )
                }
            loading.value = false
        }
    }

    fun onRetryLocationDetails(locationId: String) = reloadLocations()

    fun onWatchlistUpdated() = observeUniqueIds()

    fun onToggleLocation(locationId: String) {
        if (!expanded.remove(locationId)) {
            expanded += locationId
            loadSeries(locationId)
        }
        publish()
    }

    /** An opened programme's series is looked up once, for its series shortcut. */
    private fun loadSeries(locationId: String) {
        val contentId = find(locationId)?.second?.contentItemId ?: return
        if (contentId in programmeSeries) return
        viewModelScope.launch {
            programmeSeries[contentId] = runCatching { seriesOf(contentId) }.onFailure { Timber.e(it, "Failed to load the programme's series") }.getOrNull()
            publish()
        }
    }

    fun onLocationClicked(locationId: String) {
        val (channel, programme) = find(locationId) ?: return
        val start = parse(programme.startAt) ?: return
        val end = parse(programme.endAt) ?: return
        val at = now()
        when {
            // The tablet guide plays what is on air through its own instruction (with its tracking details).
            !at.isBefore(start) && at.isBefore(end) && tabletMode -> playInstruction.tryEmit(tabletDetails(channel, programme, start, end))
            // The programme on air goes along (its location, in the guide's form, and its channel's number on the guide),
            // so the player shows the guide under it, on that channel.
            !at.isBefore(start) && at.isBefore(end) -> send(play, PlayConfig.createForChannel(channel.id.orEmpty(), listOf(StreamType.LIVE), preselectedAssetId = zapNumber(channel))
                .copy(detailUiConfig = playback.DetailUiConfig.EPG, locationId = locationId))
            !at.isBefore(end) && programme.isReplayAllowed == true -> send(play, PlayConfig.createForContent(
                programme.contentItemId.orEmpty(), locationId = locationId, preferredStreamTypes = listOf(StreamType.REPLAY),
            ))
            // A programme still to come opens its buttons.
            else -> onToggleLocation(locationId)
        }
    }

    fun onShareClicked(locationId: String) {
        // The row is on the now or prime-time page, or on a day of the "all" page.
        val item = (items() + allPages.values.flatMap { it.value.orEmpty() }).filterIsInstance<ChannelLocationItem.General>()
            .firstOrNull { it.program.locationId == locationId } ?: return
        send(share, EpgShareModel(item))
    }

    /** Hands [value] to the screen's observers once: a screen shown again later does not get it again. */
    private fun <T> send(target: MutableLiveData<T?>, value: T) {
        target.value = value
        target.value = null
    }

    /** Stores a reminder for a programme still to come; its alarm fires at the start. */
    fun onReminderClicked(click: EpgReminderClick) {
        val (_, programme) = find(click.locationId) ?: return
        val start = parse(programme.startAt) ?: return
        val end = parse(programme.endAt) ?: return
        val title = programme.title.orEmpty()
        viewModelScope.launch {
            val message = if (reminderRepository.isSet(click.locationId)) {
                resources.getString(R.string.epg_reminder_exists, title)
            } else {
                reminderRepository.add(
                    programme.contentItemId.orEmpty(), click.locationId, title,
                    start.atZone(zone).toEpochSecond(), end.atZone(zone).toEpochSecond(),
                )
                reminders = reminders + click.locationId
                resources.getString(R.string.epg_reminder_set, title)
            }
            notification.value = NotificationDisplay(message, null, Sentiment.POSITIVE, NotificationDisplay.DisplayTime.SHORT)
            publish()
        }
    }

    // The "all" page: the guide paged by day, for one channel at a time.
    private val allChannels = MutableLiveData<List<EpgDayDisplay>?>()
    private val allDays = mutableMapOf<Pair<String, LocalDate>, ChannelDay>()
    private val allPages = mutableMapOf<LocalDate, MutableLiveData<List<ChannelLocationItem>?>>()
    private val dayList = MutableLiveData<List<DayItem>?>()
    private val initialSelection = MutableLiveData<Pair<ChannelItem, DayItem>?>()
    private val cacheAvailable = MutableLiveData<org.threeten.bp.ZonedDateTime?>()
    private var allChannelEntities: List<EpgChannelEntity> = emptyList()
    private var selectedChannel: ChannelItem? = null
    private var selectedDay: DayItem? = null
    private var singleDay = true
    private var initialSelectionWanted = false
    private var screenResumed = false

    /** The guide's channels, as the channel tabs show them. */
    fun epgDayDisplayList(): LiveData<List<EpgDayDisplay>?> = allChannels

    /** The guide's days, from [DAYS_BACK] days ago to [DAYS_AHEAD] days ahead; one page each. */
    fun epgChannelList(): LiveData<List<DayItem>?> = dayList

    /** The channel and day the page opens on: the first channel, today. */
    fun initialDayChannel(): LiveData<Pair<ChannelItem, DayItem>?> = initialSelection

    /** The start of a day whose schedule has just arrived. */
    fun cacheAvailableByDateStart(): LiveData<org.threeten.bp.ZonedDateTime?> = cacheAvailable

    fun isLoadingViewVisible(): LiveData<Boolean?> = loading

    fun notificationDisplay(): LiveData<NotificationDisplay?> = notification

    /** One day's programmes of the selected channel (a note when it has none). */
    fun epgDayLocations(date: LocalDate): LiveData<List<ChannelLocationItem>?> =
        allPages.getOrPut(date) { MutableLiveData() }.also { if (tabletMode) loadTabletDay(date) }

    fun fetchChannels() {
        loading.value = true
        viewModelScope.launch {
            runCatching { channels() }
                .onSuccess { channels ->
                    allChannelEntities = channels
                    val items = channels.mapIndexed { index, c ->
                        ChannelItem(
                            c.id!!, c.title.orEmpty(), index + 1L,
                            ChannelItem.Logo(normal = c.logo?.normalUrl, selected = c.logo?.darkUrl ?: c.logo?.normalUrl, placeholder = R.drawable.placeholder),
                            subtitle = null,
                        )
                    }
                    if (initialSelectionWanted && items.isNotEmpty()) {
                        initialSelectionWanted = false
                        dayList.value?.firstOrNull { it.id == 0 }?.let { initialSelection.value = items.first() to it }
                    }
                    allChannels.value = items.map(::EpgDayDisplay)
                    if (tabletMode) allPages.keys.toList().forEach(::loadTabletDay)
                }
                .onFailure {
                    Timber.e(it, "Failed to load the guide channels")
                    notification.value = NotificationDisplay(
                        resources.getString(R.string.epg_load_error), resources.getString(R.string.epg_retry),
                        Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.ALWAYS, ::fetchChannels,
                    )
                }
            loading.value = false
        }
    }

    fun fetchDays() {
        val today = now().toLocalDate()
        dayList.value = (-DAYS_BACK..DAYS_AHEAD).map { offset ->
            val date = today.plusDays(offset.toLong())
            val label = when (offset) {
                0 -> resources.getString(R.string.epg_all_today)
                else -> date.format(DAY_LABEL)
            }
            DayItem(offset, date, date.atStartOfDay(zone).toEpochSecond().toString(), label)
        }
    }

    /** Asks for [initialDayChannel] once the channels are known. */
    fun fetchInitialSelection() {
        val channel = allChannels.value?.firstOrNull()?.channel
        val day = dayList.value?.firstOrNull { it.id == 0 }
        if (channel != null && day != null) initialSelection.value = channel to day else initialSelectionWanted = true
    }

    fun selectChannel(channel: ChannelItem) {
        selectedChannel = channel
        loadSelection()
    }

    fun selectDay(day: DayItem) {
        selectedDay = day
        loadSelection()
    }

    /** In single-day mode only the selected day is loaded; otherwise its neighbours too, for swiping. */
    fun setSingleDay(isSingleDay: Boolean) {
        singleDay = isSingleDay
        if (!isSingleDay) loadSelection()
    }

    fun onScreenResumed() {
        screenResumed = true
        // Programmes move from "to come" to "live" to "over" while the screen is away.
        allPages.keys.forEach(::publishDay)
    }

    fun onScreenPaused() {
        screenResumed = false
    }

    private fun loadSelection() {
        val channel = selectedChannel ?: return
        val day = selectedDay ?: return
        val dates = if (singleDay) listOf(day.date) else listOf(day.date.minusDays(1), day.date, day.date.plusDays(1))
        dates.forEach { date ->
            if (allDays.containsKey(channel.id to date)) publishDay(date) else loadDay(channel.id, date)
        }
    }

    private fun loadDay(channelId: String, date: LocalDate) {
        val channel = allChannelEntities.firstOrNull { it.id == channelId } ?: return
        loading.value = true
        viewModelScope.launch {
            runCatching { schedule(listOf(channel), date) }
                .onSuccess { schedule ->
                    allDays[channelId to date] = channelDay(channel, schedule) { _, _ -> true }
                    publishDay(date)
                    cacheAvailable.value = org.threeten.bp.ZonedDateTime.ofInstant(
                        org.threeten.bp.Instant.ofEpochSecond(date.atStartOfDay(zone).toEpochSecond()), org.threeten.bp.ZoneOffset.UTC,
                    )
                }
                .onFailure {
                    Timber.e(it, "Failed to load the guide day")
                    notification.value = NotificationDisplay(
                        resources.getString(R.string.epg_load_error), resources.getString(R.string.epg_retry),
                        Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.ALWAYS, { loadDay(channelId, date) },
                    )
                }
            loading.value = false
        }
    }

    private fun publishDay(date: LocalDate) {
        if (tabletMode) return publishTabletDay(date)
        val channelId = selectedChannel?.id ?: return
        val d = allDays[channelId to date] ?: return
        val at = now()
        epgDayLocations(date)
        allPages.getValue(date).value = if (d.programmes.isEmpty()) {
            listOf(ChannelLocationItem.Filler(channelId, resources.getString(R.string.epg_all_empty)))
        } else {
            d.programmes.map { general(d, it, at) }
        }
    }

    private suspend fun fetch(): List<ChannelDay> {
        val channels = channels()
        if (channels.isEmpty()) return emptyList()
        val at = now()
        val day = at.toLocalDate()
        // A guide day may run past midnight, so what is on now can be in yesterday's schedule.
        val days = if (window == Window.NOW) listOf(day.minusDays(1), day) else listOf(day)
        val schedule = days.flatMap { date -> schedule(channels, date) }
        val (from, until) = when (window) {
            Window.NOW -> at to at.plusSeconds(1)
            Window.PRIME_TIME -> day.atTime(PRIME_TIME_START) to day.atTime(PRIME_TIME_END)
        }
        return channels.map { channel -> channelDay(channel, schedule) { start, end -> end.isAfter(from) && start.isBefore(until) } }
    }

    /** The programmes of [channel] in [schedule] that [keep] lets through (by start and end). */
    private fun channelDay(channel: EpgChannelEntity, schedule: List<EpgLocationsByChannelEntity>, keep: (LocalDateTime, LocalDateTime) -> Boolean): ChannelDay {
        val tiles = schedule.filter { it.channel?.content?.id == channel.id }.flatMap { it.programLocations.orEmpty() }.filterNotNull()
        val programmes = tiles.mapNotNull { it.content }
            .filter { p ->
                val start = parse(p.startAt)
                val end = parse(p.endAt)
                start != null && end != null && keep(start, end)
            }
            .distinctBy { it.assetId }
        val missing = tiles.mapNotNull { t -> t.content?.assetId?.let { id -> t.missingSubscriptionFeature?.let { id to it } } }.toMap()
        return ChannelDay(channel, programmes, missing)
    }

    private suspend fun channels(): List<EpgChannelEntity> =
        epgApi.requestChannels(
            "epg", apiAppInfo.appId, apiAppInfo.platform, apiAppInfo.osVersion,
            apiAppInfo.model, apiAppInfo.locale, apiAppInfo.manufacturer, null, true,
        ).let { checkNotNull(it.body()) { "Guide channels: HTTP ${it.code()}" } }
            .channels.orEmpty().mapNotNull { it?.content }.filter { it.id != null }

    private suspend fun schedule(channels: List<EpgChannelEntity>, date: LocalDate) =
        epgApi.fetchEpgForDate(
            apiAppInfo.appKey, apiAppInfo.platform, apiAppInfo.brand, apiAppInfo.model, apiAppInfo.osVersion,
            apiAppInfo.version, apiAppInfo.locale, channels.joinToString(",") { it.id!! }, date.toString(), true, true,
        ).let { checkNotNull(it.body()) { "Guide schedule: HTTP ${it.code()}" } }.data.orEmpty()

    /** [channel]'s number on the guide, as the "all" page's channel tabs number the channels: by their order, from 1. */
    private fun zapNumber(channel: EpgChannelEntity): String = (allChannelEntities.ifEmpty { days.map { it.channel } }.indexOf(channel) + 1).toString()

    private fun find(locationId: String): Pair<EpgChannelEntity, EpgLocationEntity>? =
        (days + allDays.values).firstNotNullOfOrNull { d -> d.programmes.firstOrNull { it.assetId == locationId }?.let { d.channel to it } }

    private fun items(): List<ChannelLocationItem> {
        val at = now()
        return days.flatMap { d ->
            val channelId = d.channel.id.orEmpty()
            val header = ChannelLocationItem.Divider(channelId, d.channel.title.orEmpty(), d.channel.logo?.normalUrl)
            if (d.programmes.isEmpty()) {
                listOf(header, ChannelLocationItem.Filler(channelId, resources.getString(if (window == Window.NOW) R.string.epg_now_empty else R.string.epg_prime_time_empty)))
            } else {
                listOf(header) + d.programmes.map { p -> general(d, p, at) }
            }
        }
    }

    private fun general(d: ChannelDay, p: EpgLocationEntity, at: LocalDateTime): ChannelLocationItem.General {
        val channelId = d.channel.id.orEmpty()
        val start = parse(p.startAt)!!
        val end = parse(p.endAt)!!
        val locationId = p.assetId.orEmpty()
        return ChannelLocationItem.General(
            program = ChannelLocationItem.Program(
                id = p.contentItemId.orEmpty(), locationId = locationId,
                channel = ChannelLocationItem.Channel(channelId, d.channel.title.orEmpty()),
                type = "Epg", tags = p.tags, startEpochSecond = start.atZone(zone).toEpochSecond(),
                endEpochSecond = end.atZone(zone).toEpochSecond(), isReplayAllowed = p.isReplayAllowed == true,
                series = programmeSeries[p.contentItemId]?.let { ChannelLocationItem.Series(it.id, it.title) },
            ),
            title = p.title.orEmpty(),
            subtitle = p.tags.joinToString(", ").ifEmpty { null },
            time = start.format(TIME),
            isNow = !at.isBefore(start) && at.isBefore(end),
            isExpanded = locationId in expanded,
            hasReminder = locationId in reminders,
            isOnWatchlist = p.contentItemId in onWatchlist,
            canSetReminder = start.isAfter(at),
            upsell = d.missingFeatures[locationId]?.let { feature ->
                UpsellDiscover(
                    if (feature == SubscriptionFeature.Upgrade.value) SubscriptionFeature.Upgrade else SubscriptionFeature.Product(feature),
                    trackingName = p.title, trackingId = feature,
                )
            },
        )
    }

    private fun publish(scrollToNow: Boolean = false) {
        val items = items()
        val scrollTo = if (scrollToNow) items.indexOfFirst { it is ChannelLocationItem.General && it.isNow }.takeIf { it >= 0 } else null
        models.value = EpgLocationByChannelRecyclerModel(items, scrollTo)
        allPages.keys.forEach(::publishDay)
    }

    private fun parse(value: String?): LocalDateTime? = value?.let { runCatching { LocalDateTime.parse(it.take(19)) }.getOrNull() }

    // The tablet guide (EpgTabletFragment): its pages are the guide's days from the chosen day on, each listing every
    // channel with its programmes of that day (all of them, or those of prime time).
    private var tabletMode = false
    private var tabletDayIndex = DAYS_BACK
    private var tabletPrimeTime = false
    private var tabletTimeSelect = true
    private var pagerIdle = true
    private var dayPickerOpen = false
    private val pendingTabletDays = mutableSetOf<LocalDate>()
    private val tabletLoading = mutableSetOf<LocalDate>()
    private val tabletHeader = MutableStateFlow<EpgTabletDayTimeSelectDisplay?>(null)
    private val tabletPages = MutableStateFlow<List<DayItem>?>(null)
    private val dayPicker = MutableSharedFlow<ItemSelectorModel>(extraBufferCapacity = 1)
    private val playInstruction = MutableSharedFlow<EpgTabletDetailsClick>(extraBufferCapacity = 1)

    /** The header: the chosen day, and the time buttons (shown on the first page, the chosen day). */
    val epgTabletDayTimeSelectDisplay: Flow<EpgTabletDayTimeSelectDisplay> = tabletHeader.filterNotNull()

    /** The day picker to open: the guide's days. */
    val epgDayItemSelectorModel: Flow<ItemSelectorModel> = dayPicker

    /** The pages: the chosen day and the days after it. */
    val epgChannelList: Flow<List<DayItem>> = tabletPages.filterNotNull()
    val cacheAvailableByDateStart: Flow<org.threeten.bp.ZonedDateTime> = cacheAvailable.asFlow().filterNotNull()
    val isLoadingViewVisible: Flow<Boolean> = loading.asFlow().filterNotNull()
    val notificationDisplay: Flow<NotificationDisplay> = notification.asFlow().filterNotNull()

    /** A programme on air to play. */
    val epgPlayInstruction: Flow<EpgTabletDetailsClick> = playInstruction

    fun initEpg() {
        tabletMode = true
        if (dayList.value == null) fetchDays()
        if (allChannelEntities.isEmpty()) fetchChannels()
        tabletPages.value = dayList.value.orEmpty().drop(tabletDayIndex)
    }

    fun initEpgHeader() = publishTabletHeader()

    fun showDayPicker() {
        val days = dayList.value ?: return
        dayPickerOpen = true
        dayPicker.tryEmit(ItemSelectorModel(resources.getString(R.string.epg_tablet_day_picker), days.withIndex().associate { it.index to it.value.label }, tabletDayIndex))
    }

    /** The day picker's choice: the pages start at that day (a choice made in another screen's selector is not one). */
    fun setEpgDayByIndex(index: Int) {
        if (!dayPickerOpen) return
        dayPickerOpen = false
        val days = dayList.value ?: return
        if (index !in days.indices || index == tabletDayIndex) return
        tabletDayIndex = index
        tabletPages.value = days.drop(index)
        publishTabletHeader()
    }

    fun setPrimeTime(option: EpgTimeOption) {
        tabletPrimeTime = option == EpgTimeOption.PRIME_TIME
        publishTabletHeader()
        allPages.keys.toList().forEach(::publishDay)
    }

    fun toggleTimeSelect(enabled: Boolean) {
        tabletTimeSelect = enabled
        publishTabletHeader()
    }

    /** While the pages are swiped their lists are not replaced; the days that changed meanwhile show once it rests. */
    fun setPagerIdleState(state: Int) {
        pagerIdle = state == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
        if (pagerIdle) pendingTabletDays.toList().also { pendingTabletDays.clear() }.forEach(::publishDay)
    }

    /** The guide was shown: the profile does not get its upsell tooltip again. */
    fun setTooltipPassState() = markTooltipShown(TooltipType.UPSELL)

    /** The signed-in profile may have changed: its reminders and watchlist are read again. */
    fun refreshAuthentication() = observeUniqueIds()

    private fun publishTabletHeader() {
        val day = dayList.value?.getOrNull(tabletDayIndex) ?: return
        tabletHeader.value = EpgTabletDayTimeSelectDisplay(
            day.label, day.time, tabletTimeSelect, if (tabletPrimeTime) EpgTimeOption.PRIME_TIME else EpgTimeOption.NOW,
        )
    }

    private fun loadTabletDay(date: LocalDate) {
        val channels = allChannelEntities
        if (channels.isEmpty() || date in tabletLoading) return
        if (channels.all { allDays.containsKey(it.id!! to date) }) return publishDay(date)
        tabletLoading += date
        loading.value = true
        viewModelScope.launch {
            runCatching { schedule(channels, date) }
                .onSuccess { schedule ->
                    channels.forEach { allDays[it.id!! to date] = channelDay(it, schedule) { _, _ -> true } }
                    publishDay(date)
                    cacheAvailable.value = org.threeten.bp.ZonedDateTime.ofInstant(
                        org.threeten.bp.Instant.ofEpochSecond(date.atStartOfDay(zone).toEpochSecond()), org.threeten.bp.ZoneOffset.UTC,
                    )
                }
                .onFailure {
                    Timber.e(it, "Failed to load the guide day")
                    notification.value = NotificationDisplay(
                        resources.getString(R.string.epg_load_error), resources.getString(R.string.epg_retry),
                        Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.ALWAYS, { loadTabletDay(date) },
                    )
                }
            tabletLoading -= date
            loading.value = false
        }
    }

    private fun publishTabletDay(date: LocalDate) {
        if (!pagerIdle) {
            pendingTabletDays += date
            return
        }
        val at = now()
        val from = date.atTime(PRIME_TIME_START)
        val until = date.atTime(PRIME_TIME_END)
        allPages.getOrPut(date) { MutableLiveData() }.value = allChannelEntities.flatMap { channel ->
            val d = allDays[channel.id!! to date] ?: return@flatMap emptyList()
            val shown = if (!tabletPrimeTime) d.programmes else d.programmes.filter { p ->
                parse(p.endAt)!!.isAfter(from) && parse(p.startAt)!!.isBefore(until)
            }
            listOf(ChannelLocationItem.Divider(channel.id, channel.title.orEmpty(), channel.logo?.normalUrl)) +
                if (shown.isEmpty()) listOf(ChannelLocationItem.Filler(channel.id, resources.getString(R.string.epg_all_empty)))
                else shown.map { general(d, it, at) }
        }
    }

    private fun tabletDetails(channel: EpgChannelEntity, p: EpgLocationEntity, start: LocalDateTime, end: LocalDateTime): EpgTabletDetailsClick {
        fun zoned(t: LocalDateTime) = org.threeten.bp.ZonedDateTime.ofInstant(
            org.threeten.bp.Instant.ofEpochSecond(t.atZone(zone).toEpochSecond()), org.threeten.bp.ZoneId.of(zone.id),
        )
        return EpgTabletDetailsClick(
            epgId = p.assetId.orEmpty(), channelId = channel.id.orEmpty(), channelName = channel.title.orEmpty(),
            programTitle = p.title.orEmpty(), description = null, genre = p.tags.firstOrNull().orEmpty(), tags = p.tags,
            ageRating = null, isLive = true, isPlayable = true, isRestartAvailable = p.isRestartAllowed == true,
            dayItem = EpgTabletDetailsClick.Slot(EpgTabletDetailsClick.Period(zoned(start), zoned(end))),
        )
    }

    companion object {
        val PRIME_TIME_START: LocalTime = LocalTime.of(19, 30)
        val PRIME_TIME_END: LocalTime = LocalTime.of(23, 0)
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")
        private val DAY_LABEL = DateTimeFormatter.ofPattern("EEE d MMM")
        const val DAYS_BACK = 7
        const val DAYS_AHEAD = 7
    }
}
