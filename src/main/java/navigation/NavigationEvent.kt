package navigation

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import sheet.BottomSheetType

/** The mobile search's navigation requests, each carried out by the activity as its [event]. */
sealed class NavigationEvent(val event: NavigateEvent) {
    class Player(config: PlayConfig) : NavigationEvent(NavigateEvent.Play(config))

    class SeriesDetail(seriesId: String) : NavigationEvent(NavigateEvent.OpenSeries(seriesId))

    class OpenDialog(type: BottomSheetType) : NavigationEvent(NavigateEvent.BottomSheet(type))
}
