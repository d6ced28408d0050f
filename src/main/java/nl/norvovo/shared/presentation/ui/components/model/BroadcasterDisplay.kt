package nl.norvovo.shared.presentation.ui.components.model

/** How a screen shows who broadcasts a series: the broadcaster's logo, or its name when it has none. */
sealed class BroadcasterDisplay {
    abstract val name: String

    data class Logo(val url: String, override val name: String) : BroadcasterDisplay()

    data class Text(override val name: String) : BroadcasterDisplay()
}
