/*
 * Holds all What's New pages and the list of pages to show.
 */
package app.whatsnew

data class WhatsNew(
    val all: List<WhatsNewPage>,
    val show: List<WhatsNewPage>,
)
