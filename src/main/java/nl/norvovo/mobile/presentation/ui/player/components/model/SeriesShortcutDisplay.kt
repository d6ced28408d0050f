package nl.norvovo.mobile.presentation.ui.player.components.model

import content.ShortcutItem

/** What a screen's series shortcut shows: nothing, a placeholder while it loads, or the series. */
sealed class SeriesShortcutDisplay {
    object Hidden : SeriesShortcutDisplay()

    object Placeholder : SeriesShortcutDisplay()

    class Visible(private val item: ShortcutItem) : SeriesShortcutDisplay() {
        fun item(): ShortcutItem = item
    }
}
