package quality

import androidx.annotation.StringRes
import nl.norvovo.mobile.presentation.R

/** The video qualities the player's options offer, each with the label its option shows. */
enum class QualityType(@StringRes val labelRes: Int) {
    AUTOMATIC(R.string.quality_auto),
    LOW(R.string.quality_low),
    MEDIUM(R.string.quality_medium),
    HIGH(R.string.quality_high);

    companion object {
        /** The name the v2 quality sheet uses for [AUTOMATIC]. */
        val Auto = AUTOMATIC

        /** The same, as the tablet quality sheet names it. */
        val AUTO = AUTOMATIC
    }
}
