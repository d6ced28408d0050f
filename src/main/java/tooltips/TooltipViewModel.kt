package tooltips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.model.ProfileSettingRequest
import kotlinx.coroutines.launch
import tooltip.TooltipType

/**
 * Whether the profile in use has seen a screen's tooltip already ([isShown], yes when no profile
 * is chosen), and marking it seen ([setShown]) once it appears.
 */
class TooltipViewModel(
    private val isShown: suspend (ProfileSettingRequest) -> Boolean,
    private val setShown: suspend (ProfileSettingRequest) -> Unit,
    /** The index chosen in the item selector the screen opened (the tablet guide's day picker). */
    selectedIndex: kotlinx.coroutines.flow.Flow<Int?> = kotlinx.coroutines.flow.emptyFlow(),
) : ViewModel() {

    /** The day the tablet guide's day picker chose, by its index in the guide's days. */
    val epgDayIndex: kotlinx.coroutines.flow.Flow<Int> = kotlinx.coroutines.flow.flow { selectedIndex.collect { if (it != null) emit(it) } }

    private val seriesDetailTooltipShown = MutableLiveData<Boolean>()

    /** True when the series detail's tooltip was shown before (it then stays hidden). */
    val isSeriesDetailTooltipShown: LiveData<Boolean> = seriesDetailTooltipShown

    fun checkSeriesDetailTooltip() {
        viewModelScope.launch { seriesDetailTooltipShown.value = isShown(TooltipType.SERIES_DETAIL.request) }
    }

    fun onTooltipShown(type: TooltipType) {
        viewModelScope.launch { setShown(type.request) }
    }
}
