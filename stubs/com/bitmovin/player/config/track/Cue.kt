/**
 * Stand-in for the player SDK's older subtitle cue: its start and end (seconds) and its content, either
 * text with its HTML form or an image.
 */
package com.bitmovin.player.config.track

import android.graphics.Bitmap

class Cue private constructor(
    val start: Double,
    val end: Double,
    val text: String?,
    val html: String?,
    val image: Bitmap?,
) {
    constructor(start: Double, end: Double, text: String?, html: String?) : this(start, end, text, html, null)

    constructor(start: Double, end: Double, image: Bitmap?) : this(start, end, null, null, image)
}
