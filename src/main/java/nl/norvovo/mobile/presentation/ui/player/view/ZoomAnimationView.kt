/*
 * Custom ConstraintLayout that inflates its zoom animation layout into itself and lets callers
 * resize four child views around a base size from a dimension resource. setAnimationSize gives the
 * two width views and the two height views the same scaled pixel value.
 */
package nl.norvovo.mobile.presentation.ui.player.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import ie.ZoomAnimationBinding

import app.extensions2.layoutInflater

import vd.R

class ZoomAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ZoomAnimationBinding.inflate(layoutInflater, this)
    /**
     * Read once in pixels at construction, so each scale is relative to this fixed base rather
     * than to the current size, and repeated calls do not compound.
     */
    private val baseSize = resources.getDimensionPixelSize(R.dimen.video_controls_zoom_animation_size)

    fun setAnimationSize(scale: Float) {
        with(binding) {
            // For example, a base of 101 px and a scale of 1.5 give 151.5, which toInt truncates
            // to 151. Reassigning the edited params makes the view lay out again with the new
            // size.
            widthViewOne.layoutParams = widthViewOne.layoutParams?.apply {
                width = (baseSize * scale).toInt()
            }
            heightViewOne.layoutParams = heightViewOne.layoutParams?.apply {
                height = (baseSize * scale).toInt()
            }
            widthViewTwo.layoutParams = widthViewTwo.layoutParams?.apply {
                width = (baseSize * scale).toInt()
            }
            heightViewTwo.layoutParams = heightViewTwo.layoutParams?.apply {
                height = (baseSize * scale).toInt()
            }
        }
    }
}
