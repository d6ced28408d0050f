/*
 * Models display content as either a logo, given by URL and optional signature, or plain text.
 */
package app.broadcast

sealed interface DisplayContent {
    data class Logo(
        val url: String,
        val signature: String?
    ) : DisplayContent

    data class Text(
        val value: String
    ) : DisplayContent
}
