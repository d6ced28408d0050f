package content

/** The kind of an item picked from a list, as analytics and the options sheet name it. */
sealed class ContentKind(val value: String) {
    object Video : ContentKind("video")

    object Series : ContentKind("series")
}
