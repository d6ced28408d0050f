/*
 * Scales four line views inflated into this layout, the two horizontal lines in width and the two
 * vertical lines in height, all from one base dimension times a multiplier.
 */
package nl.norvovo.mobile.presentation.ui.player.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ZoomAnimationViewBinding
import app.res.DimenIds
import app.extensions2.layoutInflater

class ZoomAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ZoomAnimationViewBinding = ZoomAnimationViewBinding.inflate(layoutInflater, this)
    /**
     * Base length in pixels. Each call scales from this value and not from the current size, so
     * repeated calls do not compound.
     */
    private val baseSize = resources.getDimensionPixelSize(DimenIds.zoom_animation_size)

    /**
     * Reassigning layoutParams, rather than only mutating them, makes the view request a new
     * layout. Example: a base of 40 px and a multiplier of 1.5 give 60 px, and toInt truncates any
     * fraction.
     */
    fun setAnimationSize(multiplier: Float) {
        binding.firstHorizontalLine.layoutParams = binding.firstHorizontalLine.layoutParams?.apply {
            width = (baseSize * multiplier).toInt()
        }
        binding.firstVerticalLine.layoutParams = binding.firstVerticalLine.layoutParams?.apply {
            height = (baseSize * multiplier).toInt()
        }
        binding.secondHorizontalLine.layoutParams = binding.secondHorizontalLine.layoutParams?.apply {
            width = (baseSize * multiplier).toInt()
        }
        binding.secondVerticalLine.layoutParams = binding.secondVerticalLine.layoutParams?.apply {
            height = (baseSize * multiplier).toInt()
        }
    }
}
