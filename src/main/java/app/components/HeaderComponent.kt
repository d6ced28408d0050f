/*
 * Header component with a title and an optional icon.
 */
package app.components

data class HeaderComponent(
    override val id: String,
    val title: String,
    val iconUrl: String?,
    val iconUrlSignature: String?
) : Component(id)
