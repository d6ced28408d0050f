/*
 * A full-area scrim that centers a LoadingView and fades both in and out together. While shown,
 * the scrim is clickable and so blocks touches to views beneath. hide releases those touches at
 * once, before its fade finishes, and ends by setting the scrim GONE.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import designsystem.R

class LoadingViewWithScrim @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView: LoadingView

    init {
        loadingView = LoadingView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            visibility = GONE
        }
        addView(loadingView)

        setBackgroundResource(R.color.loading_scrim)
        this.alpha = 0f
    }

    fun hide() {
        loadingView.fadeOut()
        this.isClickable = false
        this.animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        this@LoadingViewWithScrim.visibility = GONE
                    }
                },
            )
    }
    fun show() {
        loadingView.fadeIn()
        // A clickable FrameLayout consumes taps that would otherwise reach the views underneath,
        // for as long as the scrim is shown.
        this.isClickable = true
        this.visibility = VISIBLE
        this.alpha = 0f
        // Clearing the listener keeps the GONE callback from an earlier hide from being attached
        // to this fade-in.
        this.animate()
            .alpha(1f)
            .setListener(null)
            .setDuration(100)
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
    }
}
