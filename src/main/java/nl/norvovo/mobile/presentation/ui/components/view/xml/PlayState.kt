package nl.norvovo.mobile.presentation.ui.components.view.xml

/** What a series' play button offers: its first episode, the next one, or to continue one. */
enum class PlayState {
    INITIAL,
    CONTINUE,
    NEXT_EPISODE,
    UNKNOWN,
}
