package shortcut

import series.TagModel

/** The shortcut to the series of the content being played. */
sealed class SeriesShortcutState {
    object Loading : SeriesShortcutState()
    object Hidden : SeriesShortcutState()
    data class Visible(val detail: TagModel) : SeriesShortcutState()
}
