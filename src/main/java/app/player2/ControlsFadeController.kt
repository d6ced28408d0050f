package app.player2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.mediarouter.app.MediaRouteButton

/**
 * Fades a set of views in and out, with delayed auto-hide on the main looper. setVisible moves
 * ignoredViews out of and back into views.
 */
class ControlsFadeController {

    /** Current views to fade in and out */
    private var views: MutableList<View> = mutableListOf()

    /** Views that are shown and hidden separately through [setVisible] */
    private var ignoredViews: MutableList<View> = mutableListOf()

    /** Whether given [views], aside from the [ignoredViews], are visible */
    private var visible = false

    /** Whether the fade action is enabled or not */
    private var enabled = true

    /**
     * Whether views may be shown and auto hidden.
     * Disabling it hides all views instantly.
     */
    private var autoHideEnabled = true

    /** Handler to delay hide animation */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A value of -1 means no delay has been set yet. resetAutoHideTimer does nothing until
     * scheduleAutoHide sets one.
     */
    private var autoHideDelay = -1L

    /** Runnable fades out [views] */
    private val autoHideRunnable = Runnable {
        autoHide()
    }

    private var onFadeOutStart: (() -> Unit)? = null
    private var visibilityListener: ((animate: Boolean) -> Unit)? = null

    /** Apply fade in animation to [view] */
    private fun fadeIn(view: View) {
        val fadeInAnimation = AlphaAnimation(0f, 1f)
        fadeInAnimation.interpolator = DecelerateInterpolator()
        fadeInAnimation.duration = 150
        // The view must be visible first, otherwise the alpha animation has no visible effect.
        showInstantly(view)
        view.startAnimation(fadeInAnimation)
    }

    /** Apply fade out animation to [view] */
    private fun fadeOut(view: View) {
        val fadeOutAnimation = AlphaAnimation(1f, 0f)
        fadeOutAnimation.interpolator = AccelerateInterpolator()
        fadeOutAnimation.duration = 150
        fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The view keeps its visibility until the animation ends.
                hideInstantly(view)
            }
        })
        view.startAnimation(fadeOutAnimation)
    }

    /** Instantly shows [view], w/o animation */
    private fun showInstantly(view: View) {
        // MediaRouteButton views are hidden through alpha and clickability, not visibility, so showing them
        // restores all three.
        if(view is MediaRouteButton) {
            view.alpha = 1f
            view.isClickable = true
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /** Instantly hides [view], w/o animation */
    private fun hideInstantly(view: View) {
        if (view is MediaRouteButton) {
            view.alpha = 0f
            view.isClickable = false
        } else {
            view.visibility = View.GONE
        }
    }

    /** Auto hide [views], by fading them out */
    private fun autoHide() {
        // Only views still VISIBLE are faded. The listener is told animate=true even if none were.
        if (!enabled) return
        for (view in views) {
            if (view.visibility == View.VISIBLE) {
                fadeOut(view)
            }
        }
        visibilityListener?.invoke(true)
    }

    /**
     * Hides all [views], including the [ignoredViews]
     * @param animate whether to use fade out animation
     */
    fun setAllVisible(animate: Boolean = true, force: Boolean = false) {
        // force bypasses enabled; setAutoHideEnabled(false) relies on this.
        if (!enabled && !force) return
        handler.removeCallbacks(autoHideRunnable)
        visible = false
        // Ignored views already in views are not added again.
        views = (views + ignoredViews.filterNot { views.contains(it) }).toMutableList()
        if (animate) {
            views.forEach { fadeOut(it) }
        } else {
            views.forEach { hideInstantly(it) }
        }
        visibilityListener?.invoke(animate)
    }

    /**
     * Shows all [views]
     * @param animate whether to use fade in animation
     */
    fun animateViews(animate: Boolean = true) {
        // This only shows the views; it never schedules hiding.
        if (!autoHideEnabled) return
        if (animate) {
            views.forEach { fadeIn(it) }
        } else {
            views.forEach { showInstantly(it) }
        }
    }

    /**
     * Add view to list of [views] that should be faded in and out
     * @param instantHide whether to immediately match the view's visibility to the other [views]
     */
    fun registerView(view: View, instantHide: Boolean) {
        if (!views.contains(view)) {
            if (instantHide) {
                // Visibility is checked before the view is added, so with no views registered the
                // view becomes GONE.
                view.visibility = if (areAllVisible()) View.VISIBLE else View.GONE
            }
            views.add(view)
        }
    }

    fun registerTrackedView(view: View) {
        // A view in ignoredViews or already in views is not added.
        if (!ignoredViews.contains(view) && !views.contains(view)) {
            views.add(view)
        }
    }

    fun areAllVisible(): Boolean {
        // An empty list counts as not visible. MediaRouteButton views hidden through alpha still count as
        // VISIBLE.
        if (views.isEmpty()) return false
        for (view in views) {
            if (view.visibility != View.VISIBLE) return false
        }
        return true
    }

    /**
     * True fades out the [ignoredViews] and stops auto hiding,
     * false fades them in and schedules auto hiding of [views]
     * @param autoHideDelay The delay for the view fading out
     */
    fun setVisible(visible: Boolean, autoHideDelay: Long) {
        // visible starts as false, so a first call with false does nothing.
        if (this.visible == visible) return

        if (visible) {
            handler.removeCallbacks(autoHideRunnable)
            ignoredViews?.forEach { fadeOut(it) }
            // Remove the ignored views from [views]
            views = views.filter { !ignoredViews.contains(it) }.toMutableList()
        } else {
            scheduleAutoHide(autoHideDelay)
            ignoredViews.forEach { fadeIn(it) }
            // Add the ignored views to [views] again
            views = (views + ignoredViews).toMutableList()
        }
        this.visible = visible
    }

    /** Removes views from list of [views] (if it was already added) */
    fun unregisterView(view: View) {
        if (views.contains(view)) {
            // Removes only the first occurrence of a view that was added twice.
            views.remove(view)
        }
    }

    fun removeTrackedView(view: View) {
        if (views.contains(view)) {
            views.remove(view)
        }
    }

    fun setVisibilityListener(visibilityListener: ((animate: Boolean) -> Unit)?) {
        this.visibilityListener = visibilityListener
    }

    fun setAutoHideEnabled(autoHideEnabled: Boolean) {
        this.autoHideEnabled = autoHideEnabled
        // Disabling hides every view instantly, ignoring enabled.
        if (!autoHideEnabled) setAllVisible(false, true)
    }

    fun setViews(list: List<View>) {
        views = list.toMutableList()
    }

    fun setIgnoredViews(list: List<View>) {
        ignoredViews = list.toMutableList()
    }

    fun scheduleAutoHide(autoHideDelay: Long) {
        if (!autoHideEnabled) return
        this.autoHideDelay = autoHideDelay
        // Views hidden by GONE or by alpha 0 are faded back in before the timer starts.
        views.forEach { if (it.visibility != View.VISIBLE || it.alpha == 0f) fadeIn(it) }
        onFadeOutStart?.invoke()
        // Earlier posts are removed here, so repeated calls keep a single pending hide.
        handler.removeCallbacks(autoHideRunnable)
        handler.postDelayed(autoHideRunnable, autoHideDelay)
    }

    /** Resets hide timer */
    fun resetAutoHideTimer() {
        // The timer restarts only when a delay is known and every view is visible.
        if (autoHideDelay != -1L && areAllVisible()) {
            handler.removeCallbacks(autoHideRunnable)
            handler.postDelayed(autoHideRunnable, autoHideDelay)
        }
    }

    companion object
}
