/*
 * A scrim that fades in and out together with a centred LoadingView. While shown it is clickable,
 * so it takes the taps meant for the views beneath it.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import uiresources.DrawableIds
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class LoadingViewWithScrim @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView: LoadingView =
        LoadingView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER,
            )
            // The inner spinner starts GONE and is made visible only through show().
            visibility = View.GONE
        }

    init {
        addView(loadingView)

        setBackgroundResource(DrawableIds.scrim)
        // Starts transparent and is not made clickable here, so until show() it is neither seen
        // nor set to take taps.
        alpha = 0f
    }

    fun hide() {
        loadingView.hide()

        // Clickability drops at once, before the 250 ms fade, so taps reach the views beneath
        // during the fade-out.
        isClickable = false
        animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }
                },
            )
    }

    fun show() {
        loadingView.show()

        isClickable = true
        visibility = View.VISIBLE
        alpha = 0f
        // setListener(null) removes hide()'s GONE listener, so this fade-in cannot end with the
        // scrim hidden.
        animate().alpha(1f).setListener(null).setDuration(100)
    }

    companion object
}
