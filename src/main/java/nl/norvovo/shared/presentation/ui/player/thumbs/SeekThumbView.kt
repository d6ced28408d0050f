/*
 * Shows a preview above a seek bar: a region cropped from a thumbnail image, a time label and an
 * optional chapter label, each slid horizontally to follow the seek position. setThumbnailEnabled
 * and setShowTime re-anchor the chapter label. updateTimeLabels sets texts and visibility, then
 * recomputes horizontal biases from measured widths after the next layout pass. setThumbnail
 * passes through a 50 ms throttle that loads at once when allowed and otherwise keeps only the
 * newest deferred load.
 */
package nl.norvovo.shared.presentation.ui.player.thumbs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.databinding.SeekThumbViewBinding
import app.extensions2.loadCropped
import app.resources2.Layouts
import com.bitmovin.player.api.media.thumbnail.Thumbnail

class SeekThumbView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private const val THUMBNAIL_THROTTLE_MS = 50L
        private const val GONE_VISIBILITY = View.GONE
    }

    private val binding = SeekThumbViewBinding.inflate(LayoutInflater.from(context), this)

    private var thumbnail: Thumbnail? = null
    /**
     * Earliest System.currentTimeMillis() at which another immediate load is allowed; 0 lets the
     * first call through.
     */
    private var lastThumbnailTime = 0L
    private var pendingUpdate: Runnable? = null

    private var thumbnailEnabled: Boolean = false
    private var showTime: Boolean = false

    fun isThumbnailEnabled() = thumbnailEnabled

    fun updateTimeLabels(
        currentTimeMs: Long,
        maxTimeMs: Long,
        timeString: String,
        chapterText: String?,
    ) {
        binding.seekThumbTime.text = timeString
        // The thumbnail container needs thumbnails enabled, time shown and non-blank text, so
        // turning showTime off also hides the image.
        binding.seekThumbThumbnail.visibility =
            if (thumbnailEnabled && showTime && timeString.isNotBlank()) VISIBLE else GONE_VISIBILITY
        binding.seekThumbThumbnaillessTime.text = timeString
        binding.seekThumbThumbnaillessTime.visibility =
            if (!thumbnailEnabled && showTime && timeString.isNotBlank()) VISIBLE else GONE_VISIBILITY
        binding.seekThumbChapter.visibility =
            if (!chapterText.isNullOrBlank()) VISIBLE else GONE_VISIBILITY
        binding.seekThumbChapter.text = chapterText

        // Biases depend on widths that change with the new texts and visibilities, so they are
        // computed after the pending layout.
        post {
            val thumbnailBias = calculateBias(binding.seekThumbThumbnail, currentTimeMs, maxTimeMs)
            val chapterBias = calculateBias(binding.seekThumbChapter, currentTimeMs, maxTimeMs)
            val timeBias = calculateBias(binding.seekThumbThumbnaillessTime, currentTimeMs, maxTimeMs)
            ConstraintSet().apply {
                clone(this@SeekThumbView)
                setHorizontalBias(Layouts.seekThumbThumbnail, thumbnailBias)
                setHorizontalBias(Layouts.seekThumbChapter, chapterBias)
                setHorizontalBias(Layouts.seekThumbThumbnaillessTime, timeBias)
            }.applyTo(this)
        }
    }

    fun setShowTime(showTime: Boolean) {
        this.showTime = showTime
        updateConstraints()
    }

    fun setThumbnail(thumb: Thumbnail) {
        throttleThumbnail(thumb)
    }

    fun setThumbnailEnabled(enabled: Boolean) {
        this.thumbnailEnabled = enabled
        updateConstraints()
    }

    fun setTimeColor(@ColorRes color: Int) {
        binding.seekThumbThumbnaillessTime.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, color),
        )
    }

    /**
     * The chapter label is pinned to the parent's top when thumbnails are enabled, otherwise
     * directly above the standalone time label. Both old anchors are cleared first so the previous
     * mode's edge does not linger.
     */
    private fun updateConstraints() {
        val cs = ConstraintSet()
        cs.clone(this)
        cs.clear(Layouts.seekThumbChapter, ConstraintSet.TOP)
        cs.clear(Layouts.seekThumbChapter, ConstraintSet.BOTTOM)
        if (thumbnailEnabled) {
            cs.connect(
                Layouts.seekThumbChapter, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            )
        } else {
            cs.connect(
                Layouts.seekThumbChapter, ConstraintSet.BOTTOM,
                Layouts.seekThumbThumbnaillessTime, ConstraintSet.TOP,
            )
        }
        cs.applyTo(this)
    }

    private fun throttleThumbnail(thumbnail: Thumbnail) {
        // Example: different thumbnails at t=0 and t=20 load the first at once and set the window
        // to 50, then defer the second to t=70.
        if (this.thumbnail != thumbnail && lastThumbnailTime <= System.currentTimeMillis()) {
            this.thumbnail = thumbnail
            lastThumbnailTime = System.currentTimeMillis() + THUMBNAIL_THROTTLE_MS
            pendingUpdate?.let(::removeCallbacks)
            pendingUpdate = null
            loadThumbnail(thumbnail)
        } else {
            // Each deferred call replaces the pending runnable, so rapid scrubbing loads only the
            // newest thumbnail, 50 ms after the last call.
            pendingUpdate?.let(::removeCallbacks)
            val update = Runnable { loadThumbnail(thumbnail) }
            postDelayed(update, THUMBNAIL_THROTTLE_MS)
            pendingUpdate = update
        }
    }

    private fun loadThumbnail(thumb: Thumbnail) {
        val rect = Rect(
            thumb.x,
            thumb.y,
            thumb.x + thumb.width,
            thumb.y + thumb.height,
        )
        binding.seekThumbImage.clipToOutline = true
        binding.seekThumbImage.loadCropped(buildThumbUrl(thumb.uri), rect)
        binding.seekThumbImage.invalidateOutline()
    }

    /**
     * Keeps only scheme, host and path, so any port, query and fragment are dropped.
     */
    private fun buildThumbUrl(uri: Uri) =
        "${uri.scheme}://${uri.host}${uri.pathSegments.joinToString(separator = "/", prefix = "/")}"

    // Horizontal bias that centres the view on the progress position while keeping it inside this layout.
    private fun calculateBias(view: View, progress: Long, max: Long): Float {
        // Example: a 1000 px layout with a 200 px view gives 0.1. At 50%, (0.5-0.1)/0.8 = 0.5
        // centres it; at 100%, 1.125 clamps to 1, pinning it to the right edge.
        val halfViewFraction = view.width / 2.0f / width
        return ((progress.toFloat() / max - halfViewFraction) / (1 - halfViewFraction - halfViewFraction))
            .coerceIn(0.0f, 1.0f)
    }
}
