package nl.norvovo.mobile.presentation.ui.components.view.xml

import uiresources.DrawableRes
import chromecast.CastAvailability
import castsetup.CastSetup
import castdialog.CastDialogFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton

class CastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr,
) {

    private val mediaRouteButton: MediaRouteButton = MediaRouteButton(context)

    init {
        // The layout editor gets a static icon with fixed padding instead of the media route
        // button.
        if (isInEditMode) {
            background = ContextCompat.getDrawable(context, DrawableRes.castButtonBackground)
            addView(
                ImageView(context).apply {
                    setImageResource(DrawableRes.castIcon)
                },
            )
            // These padding values are raw pixels.
            setPadding(32, 32, 32, 32)
        } else {
            background = ContextCompat.getDrawable(context, DrawableRes.castButtonBackground)

            mediaRouteButton.apply {
                setBackgroundResource(DrawableRes.castButtonBackground)
            }
            addView(
                mediaRouteButton,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                ),
            )
        }
    }

    /** Shows the button when casting is [available] (the mobile home observes it). */
    fun updateState(available: Boolean) = updateVisibility(forcedHidden = !available)

    /**
     * Cast setup and the dialog factory are applied only when cast is available. The inner button
     * and this frame show only when cast is available and not forced hidden.
     */
    fun updateVisibility(forcedHidden: Boolean, forceBlackDialogTheme: Boolean = false) {
        if (CastAvailability.isAvailable()) {
            CastSetup.setup(context, mediaRouteButton)
            mediaRouteButton.dialogFactory = CastDialogFactory(forceBlackDialogTheme)
        }

        mediaRouteButton.visibility = when {
            CastAvailability.isAvailable() && !forcedHidden -> View.VISIBLE
            else -> View.GONE
        }

        visibility = mediaRouteButton.visibility
    }

    /** The same as [updateState], under the name the series detail calls. */
    fun update(available: Boolean) = updateState(available)

    /** The same, under the name the video overview calls. */
    fun setVisible(available: Boolean) = updateState(available)
}
