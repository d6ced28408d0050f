package links

/** A link an overlay offers: opened inside the app, or, when [External], outside it. */
sealed class ActionLink(val url: String) {
    class Internal(url: String) : ActionLink(url)

    class External(url: String) : ActionLink(url)
}
