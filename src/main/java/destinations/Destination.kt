package destinations

import detail.DetailContent
import navargs.VideoDetailsArgs
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import menus.OptionsMenu
import sheet.BottomSheetType

/**
 * Where the mobile player screen sends the viewer; [toNavigateEvent] is the activity's navigation event for it
 * (null where the mobile graph has no destination for it).
 */
sealed class Destination {
    data class Series(val seriesId: String) : Destination()
    data class Options(val menu: OptionsMenu) : Destination()
    data class Info(
        val coordinates: Coordinates, val contentId: String, val seriesTitle: String, val seasonTitle: String?,
        val seriesId: String? = null, val seasonId: String? = null,
    ) : Destination()
    data class Subscription(val fromPlayer: Boolean) : Destination()
    data class Register(val entryPoint: String) : Destination()
    data class Login(val entryPoint: String) : Destination()
    data class Details(val config: PlayConfig, val title: String?, val autoPlay: Boolean, val fromPlayer: Boolean) : Destination()
    data class Player(val config: PlayConfig) : Destination()

    fun toNavigateEvent(): NavigateEvent? = when (this) {
        is Series -> NavigateEvent.OpenSeries(seriesId)
        is Options -> if (menu == OptionsMenu.OPTIONS) NavigateEvent.BottomSheet(BottomSheetType.OPTIONS) else NavigateEvent.PlayerOptions()
        is Subscription -> NavigateEvent.OpenUpsell("")
        is Register -> NavigateEvent.ToRegister(false)
        is Login -> NavigateEvent.ShowProfiles(false)
        is Player -> NavigateEvent.Play(config)
        // The info of an episode: its season's episodes (the activity shows them on tablets; phones list them under the player).
        is Info -> seriesId?.let { NavigateEvent.PlayerEpisodes(coordinates, it, seasonId, contentId) }
        // The played content's details: the dialog loads what the config does not carry (title, description) by its id.
        is Details -> config.contentId?.let {
            NavigateEvent.VideoDetails(VideoDetailsArgs(
                DetailContent(it, title.orEmpty(), locationId = config.locationId, channelId = config.channelId),
                channelId = config.channelId, showControlsOnStart = config.showControlsOnStart, autoPlay = autoPlay,
            ))
        }
    }
}
