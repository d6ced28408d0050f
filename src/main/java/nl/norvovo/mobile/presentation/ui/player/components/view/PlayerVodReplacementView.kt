/*
 * Fills a tile for replacement VOD content with a title resource, an optional publication date and
 * a divider shown only on tablets, and forwards clicks. A click anywhere on the tile passes the
 * bound contentId to itemClickListener, while the info button calls infoClickListener. Both
 * handlers pass the clicked view to ClickTracker.track first.
 */
package nl.norvovo.mobile.presentation.ui.player.components.view

import instrumentation.ClickTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.ViewPlayerVodReplacementBinding
import device.DeviceType

class PlayerVodReplacementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPlayerVodReplacementBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Public and read at click time, so it may be set before or after bind. If it is null, a click
     * only reaches the tracking call.
     */
    var itemClickListener: ((String) -> Unit)? = null
    var infoClickListener: (() -> Unit)? = null

    fun bind(
        deviceType: DeviceType,
        contentId: String,
        formattedPublicationDate: String,
        @StringRes titleRes: Int
    ) {
        binding.vodReplacementTitle.setText(titleRes)
        binding.vodReplacementSubtitle.text = formattedPublicationDate
        // An empty date hides the subtitle instead of leaving a blank line.
        binding.vodReplacementSubtitle.isVisible = formattedPublicationDate.isNotEmpty()
        binding.vodReplacementDivider.isVisible = deviceType == DeviceType.TABLET
        // Calling bind again replaces this listener, so the latest contentId is the one reported.
        setOnClickListener { onItemClicked(this, contentId, it) }
        binding.infoButton.setOnClickListener { onInfoClicked(this, it) }
    }

    private fun onItemClicked(
        view: PlayerVodReplacementView,
        contentId: String,
        it: View
    ) {
        ClickTracker.track(it)
        view.itemClickListener?.invoke(contentId)
    }

    private fun onInfoClicked(
        view: PlayerVodReplacementView,
        it: View
    ) {
        ClickTracker.track(it)
        view.infoClickListener?.invoke()
    }
}
