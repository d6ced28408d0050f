package nl.norvovo.mobile.app.di.mobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.player.PlayerStreamViewModel
import display.PlayerDisplayViewModel
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvPlayerGraph
import player.PlayRequests
import player.PlayerProgressViewModel
import player.PlayerScreenViewModel
import player.PlayerVodViewModel
import profile.ProfileEntryPoint
import result.getOrNull
import settings.PlayerSettingsViewModel
import stream.StreamViewModel
import ug.DynamicHomeViewModel

/**
 * The activity's view models of the mobile player screen (which asks the activity for them): the stream side,
 * heartbeats, the played item's detail and the play-next offer come from the shared player graph (the one the TV
 * player uses), the rest from the mobile graph; one [PlayRequests] joins the screen to its stream. Any other view
 * model comes from [fallback].
 */
class PlayerScreenViewModels(
    private val app: MobileAppComponent,
    private val fallback: ViewModelProvider.Factory,
) : ViewModelProvider.Factory {

    private val auth by lazy { TvAuthGraph(app) }
    private val graph by lazy { TvPlayerGraph(app, auth, app.appInfo, app.appConfigRepository) }
    private val requests = PlayRequests()
    private val resources get() = app.getContext().resources

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
        // The player's settings button opens the app's settings, through the activity's navigation.
        PlayerScreenViewModel::class.java -> ViewModelProvider(extras[VIEW_MODEL_STORE_OWNER_KEY]!!)[HelpViewModel::class.java].let { screens ->
            PlayerScreenViewModel(requests) { screens.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.SETTINGS)) }
        }
        StreamViewModel::class.java -> StreamViewModel(
            requests,
            graph.playerStreamViewModel() as PlayerStreamViewModel,
            verifyPin = { pin -> graph.pinCheck().updatePin(pin).getOrNull() == true },
            pinRequiredMessage = resources.getString(R.string.player_overlay_pin_description),
            wrongPinMessage = resources.getString(R.string.player_overlay_pin_wrong),
        )
        PlayerProgressViewModel::class.java -> PlayerProgressViewModel(graph.playerHeartbeatController())
        PlayerVodViewModel::class.java -> app.viewModelComponent().let { mobile ->
            val sessions = graph.playbackSessions()
            PlayerVodViewModel(
                loadContent = { config ->
                    // A channel played live names no programme: the detail is the one its stream plays (the handshake's item).
                    val contentId = config.contentId ?: requests.flow.value?.let { requests.streamOf(it).streamHandshake.item?.getId() }
                    sessions.createPlaybackSession(
                        contentId.orEmpty(), config.locationId, config.channelId, config.detailUiConfig, config.preferLowLatency == true,
                    )
                },
                isSignedIn = mobile::isSignedIn,
                isOnWatchlist = mobile::isOnWatchlist,
                setOnWatchlist = mobile::setOnWatchlist,
                errorMessage = resources.getString(R.string.player_error_message),
            )
        }
        PlayerDisplayViewModel::class.java -> PlayerDisplayViewModel(
            // A video's chapters as the TV player has them (none when they can't be had); the season's episodes as the series detail lists them.
            loadChapters = { id -> graph.chapters().fetchAccount(id).getOrNull().orEmpty() },
            loadEpisodes = app.viewModelComponent().seriesDetailGraph::seasonEpisodes,
            errorMessage = resources.getString(R.string.player_error_message),
            // The season title picks another season from the series' seasons, in the item selector the screen opens.
            loadSeasons = app.viewModelComponent().seriesDetailGraph::seasons,
            pickSeason = ViewModelProvider(extras[VIEW_MODEL_STORE_OWNER_KEY]!!)[selection.ItemSelectorViewModel::class.java]::select,
        )
        upnext.PlayNextViewModel::class.java -> graph.playNextViewModel()
        tracker.AnalyticsViewModel::class.java -> tracker.AnalyticsViewModel(app.viewModelComponent().analyticsViewModel())
        tooltips.TooltipViewModel::class.java -> app.viewModelComponent().tooltipViewModel()
        DynamicHomeViewModel::class.java -> app.viewModelComponent().homeViewModel()
        share.ShareViewModel::class.java -> app.viewModelComponent().shareViewModel()
        PlayerSettingsViewModel::class.java -> PlayerSettingsViewModel { false }
        subtitles.SubtitlesViewModel::class.java -> app.viewModelComponent().subtitleViewModel()
        else -> fallback.create(modelClass, extras)
    } as T
}
