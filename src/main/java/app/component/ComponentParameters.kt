/*
 * Serializable data carrier holding a component's optional title, tile model and URLs.
 */
package app.component

import java.io.Serializable

data class ComponentParameters(
    val title: String?,
    val model: TileType?,
    val url: String?,
    val popularChannelUrl: String?,
) : Serializable
