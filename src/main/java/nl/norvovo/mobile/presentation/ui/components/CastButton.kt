/*
 * Wraps a media route button in a container with a background, and shows or hides both views
 * together depending on whether the cast service reports itself available. In the layout editor
 * only a static preview image is added, and the route button is created but never attached. At
 * runtime callers must call updateCastState. It sets up the route button and its dialog factory
 * before it decides visibility.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import cast.CastDialogFactory
import chromecast.ChromecastService
import designsystem.R
import mediaroute.MediaRouteButtonSetup

class CastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mediaRouteButton: MediaRouteButton

    init {
        mediaRouteButton = MediaRouteButton(context)
        val backgroundResId = R.drawable.bg_cast_button
        if (isInEditMode) {
            this.background = ContextCompat.getDrawable(context, backgroundResId)
            val preview = ImageView(context).apply {
                setImageResource(R.drawable.ic_cast_preview)
            }
            addView(preview)
            setPadding(32, 32, 32, 32)
        } else {
            this.background = ContextCompat.getDrawable(context, backgroundResId)
            // The inner button gets the same background as the container and fills it through
            // MATCH_PARENT, so the visible area looks the same.
            mediaRouteButton.setBackgroundResource(backgroundResId)
            addView(mediaRouteButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * @param hide force hide the button.
     */
    fun updateCastState(hide: Boolean, useSeasonDialog: Boolean = false) {
        val chromecastService = ChromecastService
        if (chromecastService.isAvailable()) {
            // Setup and the dialog factory run on every call while the service is available, so
            // the latest useSeasonDialog value replaces the previous factory.
            MediaRouteButtonSetup.setUp(context, mediaRouteButton)
            mediaRouteButton.setDialogFactory(CastDialogFactory(useSeasonDialog))
        }
        // hide or an unavailable service removes the whole container together with the inner
        // button.
        val shouldShow = chromecastService.isAvailable() && !hide
        mediaRouteButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
