/*
 * A padded, wrap-content spinner panel inflated from its layout over a loading background whose
 * opacity comes from the styled backgroundAlpha. show() fades it in over 100 ms, with or without
 * that background. hide() fades it out over 250 ms and sets GONE only when the fade ends.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import uiresources.DimenIds
import uiresources.DrawableRes
import uiresources.LayoutRes
import uiresources.StyleableRes
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The styled backgroundAlpha as a drawable's 0–255 alpha, which each background that show() sets keeps. */
    private var backgroundAlpha = 255

    init {
        inflate(context, LayoutRes.loadingView, this)
        background = ResourcesCompat.getDrawable(resources, DrawableRes.loadingBackground, null)

        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        val padding = resources.getDimensionPixelSize(DimenIds.loadingViewPadding)
        setPadding(
            padding,
            padding,
            padding,
            padding,
        )

        readAttributes(attrs, defStyleAttr)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs,
            StyleableRes.loadingView,
            defStyleAttr,
            defStyleAttr,
        )
        val alpha = array.getFloat(StyleableRes.loadingViewBackgroundAlpha, 1f)
        // Example: a styled 0.5 gives (0.5 * 255).toInt() = 127, and the default 1f gives 255; the
        // value is not clamped here.
        backgroundAlpha = (alpha * 255).toInt()
        // Applies to the background set in init; show() builds a new drawable each time and
        // applies the same alpha again.
        background.alpha = backgroundAlpha
        array.recycle()
    }

    fun hide() {
        // The GONE listener stays on the view's animator after this fade, which is why show()
        // clears it.
        animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })
    }

    fun show(showBackground: Boolean = true) {
        background = if (showBackground) {
            ResourcesCompat.getDrawable(resources, DrawableRes.loadingBackground, null)?.apply { alpha = backgroundAlpha }
        } else {
            null
        }
        visibility = View.VISIBLE
        // Starting from 0 makes every fade-in begin transparent, even when a hide was still
        // running.
        alpha = 0f
        // setListener(null) drops hide()'s listener, so the end of this fade-in cannot set the
        // view GONE.
        animate().alpha(1f).setListener(null).setDuration(100)
    }

    companion object
}
