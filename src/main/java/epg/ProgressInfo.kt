package epg

import androidx.annotation.DrawableRes

/** How far the user is in a video: the bar's value (percent), its drawable, and its text. */
class ProgressInfo(
    private val value: Int,
    @DrawableRes private val drawable: Int,
    private val text: String,
    private val description: String,
) {
    fun value(): Int = value

    fun drawable(): Int = drawable

    fun text(): String = text

    fun description(): String = description
}
