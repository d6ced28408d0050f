/*
 * Immutable value pairing a chapter title with its start time in milliseconds.
 */
package app.chapter

data class Chapter(val startTimeMs: Long, val title: String)
