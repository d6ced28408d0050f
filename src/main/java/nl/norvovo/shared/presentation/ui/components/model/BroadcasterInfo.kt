package nl.norvovo.shared.presentation.ui.components.model

/** How a detail screen names the broadcaster: by its logo, by its name, or not at all. */
sealed class BroadcasterInfo {
    class Logo(private val url: String, private val fallback: String?) : BroadcasterInfo() {
        fun url(): String = url

        fun fallback(): String? = fallback
    }

    class Text(private val text: String) : BroadcasterInfo() {
        fun text(): String = text
    }

    object None : BroadcasterInfo()
}
