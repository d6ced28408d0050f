/*
 * Holds the video details dialog's arguments and moves them through a Bundle. toBundle writes
 * every field under its own key, and fromBundle reads them back with the same keys and the
 * constructor's defaults, so a round trip returns the same values. The fields are private and are
 * read through the accessor functions.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import detail.DetailContent

/**
 * The arguments of the mobile video details dialog: the content to show, its channel, and how the
 * dialog behaves (progress, chapters, the player's start).
 */
class VideoDetailsArgs(
    private val content: DetailContent,
    private val channelName: String? = null,
    private val channelId: String? = null,
    private val hideProgress: Boolean = false,
    private val showControlsOnStart: Boolean = true,
    private val autoPlay: Boolean = true,
    private val showChapters: Boolean = false,
    private val title: String? = null,
    private val imageUrl: String? = null,
) : NavArgs {
    fun content(): DetailContent = content
    fun channelName(): String? = channelName
    fun channelId(): String? = channelId
    fun hideProgress(): Boolean = hideProgress
    fun showControlsOnStart(): Boolean = showControlsOnStart
    fun autoPlay(): Boolean = autoPlay
    fun showChapters(): Boolean = showChapters
    fun title(): String? = title
    fun imageUrl(): String? = imageUrl

    /**
     * Null strings are stored as null and come back as null. content goes in through
     * putSerializable, so DetailContent must be Serializable.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("content", content)
        putString("channelName", channelName)
        putString("channelId", channelId)
        putBoolean("hideProgress", hideProgress)
        putBoolean("showControlsOnStart", showControlsOnStart)
        putBoolean("autoPlay", autoPlay)
        putBoolean("showChapters", showChapters)
        putString("title", title)
        putString("imageUrl", imageUrl)
    }

    companion object {
        /**
         * Missing content, or content that is not a DetailContent, fails with an
         * IllegalArgumentException from requireNotNull. A missing flag falls back to the
         * constructor's default, for example autoPlay to true and showChapters to false.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailsArgs = VideoDetailsArgs(
            @Suppress("DEPRECATION")
            requireNotNull(bundle.getSerializable("content") as? DetailContent) { "Argument \"content\" is missing" },
            bundle.getString("channelName"),
            bundle.getString("channelId"),
            bundle.getBoolean("hideProgress", false),
            bundle.getBoolean("showControlsOnStart", true),
            bundle.getBoolean("autoPlay", true),
            bundle.getBoolean("showChapters", false),
            bundle.getString("title"),
            bundle.getString("imageUrl"),
        )
    }
}
