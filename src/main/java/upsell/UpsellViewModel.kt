package upsell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import app.analytics2.EventCategory
import impression.ImpressionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The upsell of a screen that offers it (the tablet guide): whether its tooltip was shown to the
 * profile before, and the impressions of what it showed.
 */
class UpsellViewModel(
    /** Whether the profile has seen the upsell tooltip already (yes when no profile is chosen). */
    private val isTooltipShown: suspend () -> Boolean,
    private val track: (AnalyticsEvents) -> Unit,
) : ViewModel() {

    private val tooltipShown = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** True when the tooltip stays hidden (seen before), false to show it once. */
    val upsellTooltipShown: Flow<Boolean> = tooltipShown

    /** Looks up, ahead of any upsell, whether the profile still has to see the tooltip. */
    fun preWarmDryRun() {
        viewModelScope.launch { tooltipShown.emit(isTooltipShown()) }
    }

    fun logImpression(type: ImpressionType) {
        track(AnalyticsEvents(EventCategory.NAVIGATION, "impression", type.value))
    }
}
