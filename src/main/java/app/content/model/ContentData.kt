/*
 * Sealed wrapper that tags a list of models as video or series content.
 */
package app.content.model

sealed class ContentData {
    abstract val models: List<Any>

    data class VideoData(override val models: List<Any>) : ContentData()

    data class SeriesData(override val models: List<Any>) : ContentData()
}
