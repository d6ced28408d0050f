package app.ui.state

/**
 * SimpleLabeledItem needs only an id; its title defaults to null.
 */
interface LabeledItem {
    val id: String
    val title: String?

    data class SimpleLabeledItem(
        override val id: String,
        override val title: String? = null
    ) : LabeledItem
}
