package app.defaults

/**
 * When the defaults are used, every index gets no key and a null content type, so callers need
 * pass only the count or the content.
 */
object InterfaceDefaults {

    // Fills in the optional key and content type before delegating to ItemBuilder.items.
    fun ItemBuilder.itemsWithDefaults(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        contentType: (index: Int) -> Any? = { null },
        itemContent: (Any?, Int, Any?, Int) -> Unit
    ) = items(count, key, contentType, itemContent)

    // Fills in the optional key and content type before delegating to ItemBuilder.item.
    fun ItemBuilder.itemWithDefaults(
        key: Any? = null,
        contentType: Any? = null,
        content: (Any?, Any?, Int) -> Unit
    ) = item(key, contentType, content)
}
