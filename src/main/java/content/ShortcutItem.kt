package content

/** A series a detail screen offers a shortcut to: its id, title, thumbnail and tags. */
class ShortcutItem(
    private val id: String,
    private val title: String,
    private val imageUrl: String?,
    private val tags: List<String>,
) {
    fun id(): String = id

    fun title(): String = title

    fun imageUrl(): String? = imageUrl

    fun tags(): List<String> = tags
}
