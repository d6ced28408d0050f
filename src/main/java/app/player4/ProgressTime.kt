/*
 * Holds a playback position and duration, both as strings.
 */
package app.player4

data class ProgressTime(val position: String, val duration: String)
