/*
 * Clips the drawing of child views to a rounded rectangle covering the whole view. The path is
 * rebuilt whenever radius changes or the view is resized. dispatchDraw applies the clip only
 * around the children's drawing and then restores the canvas, so later drawing is not clipped.
 */
package imageloading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Clips its children to a rectangle with rounded corners of [radius].
 * */
internal abstract class RoundedConstraintLayout constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

  var radius: Float = 0f
    set(value) {
      field = value
      // If radius is set before layout, the path has zero size; onSizeChanged rebuilds it once the
      // real size is known.
      updateClipPath()
    }

  private val clipPath = Path()

  private val clipBounds = Rect()

  private fun updateClipPath() {
    clipPath.reset()

    clipBounds.set(0, 0, width, height)

    clipPath.addRoundRect(RectF(clipBounds), radius, radius, Path.Direction.CW)

    clipPath.close()
  }

  override fun dispatchDraw(canvas: Canvas) {
    val save = canvas.save()

    canvas.clipPath(clipPath)

    super.dispatchDraw(canvas)

    canvas.restoreToCount(save)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    updateClipPath()
  }
}
