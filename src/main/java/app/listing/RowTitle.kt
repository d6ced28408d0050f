/*
 * Heading text for a row, with an optional count and an optional extra.
 */
package app.listing

data class RowTitle(val title: String?, val count: String?, val rowTitleExtra: RowTitleExtra?)
