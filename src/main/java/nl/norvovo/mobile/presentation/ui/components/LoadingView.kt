/*
 * A padded loading indicator, inflated from a layout over a background drawable. The opacity of
 * that background comes from a styled attribute. The view fades itself in and out: fadeOut ends by
 * setting it GONE, while fadeIn makes it visible and restarts from fully transparent.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import designsystem.R
import viewextensions.inflate

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        this.inflate(R.layout.view_loading, true)
        this.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_loading_view, null)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(R.dimen.loading_view_padding)
        setPadding(padding, padding, padding, padding)
        layoutParams = params
        applyStyledAttributes(attrs, defStyleAttr)
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingView,
            defStyleAttr,
            defStyleAttr,
        )

        val alpha = styledAttributes.getFloat(R.styleable.LoadingView_backgroundAlpha, 1f)
        // The 0 to 1 attribute is scaled to the drawable's 0 to 255 alpha; for example, 0.5
        // becomes 127 after truncation, and the default 1 gives 255.
        this.background.alpha = (alpha * 255).toInt()

        styledAttributes.recycle()
    }

    fun fadeOut() {
        this.animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        this@LoadingView.visibility = GONE
                    }
                },
            )
    }

    fun fadeIn() {
        this.visibility = VISIBLE
        // Starting from 0 makes every fade-in begin transparent, even if a fade-out had stopped
        // partway.
        this.alpha = 0f
        // The animator reuses its last listener, so clearing it keeps fadeOut's GONE callback from
        // firing when this fade-in ends.
        this.animate()
            .alpha(1f)
            .setListener(null)
            .setDuration(100)
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
    }
}
