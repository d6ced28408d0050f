package shortcut

import seriesmodel.SeriesShortcutType

/** Where a series shortcut is shown, which sets its look. */
enum class ShortcutSource(val type: SeriesShortcutType) {
    EPG(SeriesShortcutType.DEFAULT),
}
