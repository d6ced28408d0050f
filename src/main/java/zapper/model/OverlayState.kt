package zapper.model

/**
 * Whether the zapper's channel overlay is showing, and whether the change is animated.
 */
sealed class OverlayState {
    data class Shown(val animated: Boolean) : OverlayState()

    data class Hidden(val animated: Boolean) : OverlayState()
}
