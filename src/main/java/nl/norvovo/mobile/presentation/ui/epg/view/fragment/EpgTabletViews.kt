package nl.norvovo.mobile.presentation.ui.epg.view.fragment

import about.AboutViewModel
import analytics.AnalyticsEvents
import analytics.AnalyticsScreen
import analytics.AnalyticsViewModel
import kotlinx.coroutines.flow.Flow
import model.EpgTimeOption
import nl.norvovo.mobile.presentation.ui.epg.view.components.EpgTabletDayTimeSelectView

// The tablet guide's calls on the shared views and view models, under the names it uses.

fun EpgTabletDayTimeSelectView.setOnDayButtonClicked(listener: () -> Unit) {
    onDayButtonClicked = { listener() }
}

fun EpgTabletDayTimeSelectView.setOnTimeButtonClicked(listener: (EpgTimeOption) -> Unit) {
    onTimeButtonClicked = { (it as? EpgTimeOption)?.let(listener) }
}

/** Selects [option]'s button; with [shouldInvoke] false the time listener is not called back. */
fun EpgTabletDayTimeSelectView.primeTimeButtonSelected(option: EpgTimeOption, shouldInvoke: Boolean) =
    selectEpgTimeType(option, shouldInvoke)

fun AnalyticsViewModel.analyticsTrack(event: AnalyticsEvents) = track(event)

fun AnalyticsViewModel.analyticsPageView(screen: AnalyticsScreen) = trackScreen(screen)

fun AboutViewModel.isCastingVisible(): Boolean = isCastAvailable()

/** Cast availability as it changes. */
val AboutViewModel.initChromecast: Flow<Boolean> get() = castState()
