package seriesmodel

import androidx.annotation.AttrRes
import designsystem.R

/** The look of a series shortcut: the theme colour its background is tinted with. */
enum class SeriesShortcutType(@AttrRes val tintColor: Int) {
    DEFAULT(R.attr.colorElementTertiary),
}
