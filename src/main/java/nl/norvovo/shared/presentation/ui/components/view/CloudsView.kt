/*
 * Animates six cloud drawables drifting left to right across the view. Each onDraw call first
 * advances every cloud by its speed, then draws each one translated to its position and scaled by
 * its size, and finally calls invalidate so another frame is drawn, which keeps the animation
 * running continuously. A cloud that passes the right edge is recycled: it gets a new size and
 * speed, restarts just left of the view, and takes a y chosen to spread it across height rows
 * other clouds leave free.
 */
package nl.norvovo.shared.presentation.ui.components.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import app.resources2.Dimens
import app.resources2.Drawables
import kotlin.math.max

class CloudsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defatStyle: Int = 0
) : View(context, attrs, defatStyle) {

    /**
     * Base cloud size in pixels, before the per-cloud scale factor is applied at draw time.
     */
    private val cloudWidth = resources.getDimensionPixelSize(Dimens.cloudWidth)
    private val cloudHeight = resources.getDimensionPixelSize(Dimens.cloudHeight)

    /**
     * Bounds are fixed at the base size, so onDraw sizes each cloud with a canvas scale rather
     * than new bounds; if the drawable is null, nothing is drawn.
     */
    private val cloudDrawable = ResourcesCompat.getDrawable(resources, Drawables.cloud, context.theme)?.apply {
        setBounds(
            0,
            0,
            cloudWidth,
            cloudHeight
        )
    }

    private val clouds =
        List(6) { index ->
            // The first three clouds are offset vertically by their index, the rest start at a random height
            val posY = if (index < 3) {
                // The view is not measured yet during construction, so screen height is used
                // instead. Example: 2000 px screen and 200 px cloud give spacing 600, so index 1
                // starts between 600 and 1200.
                val cloudSpacing = (resources.displayMetrics.heightPixels - cloudHeight) / 3
                ((cloudSpacing * index) + (cloudSpacing * Math.random())).toFloat()
            } else {
                getRandomPosY()
            }

            Cloud(
                x = getRandomPosX(),
                y = posY,
                speed = getRandomSpeed(),
                size = getRandomSize()
            )
        }

    init {
        // Clears the skip-drawing flag so onDraw, which drives the animation, is called.
        setWillNotDraw(false)
    }

    private fun updateClouds() {
        clouds.forEachIndexed { index, cloud ->
            moveCloud(index, cloud)
        }
    }

    // Picks a random y inside the first row that no other cloud occupies
    private fun findFreeY(cloudIndex: Int): Float {
        // With six clouds this gives three rows; for a usable height of 900 the row height is 300,
        // so a cloud at y 450 marks row 1.
        val rowCount = clouds.size / 2
        val rowHeight = getUsableHeight().toInt() / max(rowCount, 1)

        val occupied = MutableList(rowCount) { false }
        clouds.forEachIndexed { index, cloud ->
            if (index == cloudIndex) return@forEachIndexed
            // The clamp keeps a cloud near the bottom edge in the last row.
            val row = (cloud.y.toInt() / rowHeight).coerceAtMost(rowCount - 1)
            occupied[row] = true
        }

        val freeRow = occupied.indexOfFirst { !it }
        return if (freeRow != -1) {
            (freeRow * rowHeight + (Math.random() * rowHeight)).toFloat()
        } else {
            // When every row already holds another cloud, any height is accepted.
            getRandomPosY()
        }
    }

    private fun moveCloud(cloudIndex: Int, cloud: Cloud) {
        // Speed is in pixels per frame, so the drift rate follows the display's frame rate.
        cloud.x += cloud.speed
        if (cloud.x > width) {
            cloud.size = getRandomSize()
            cloud.speed = getRandomSpeed()
            // Starts the cloud exactly its scaled width left of the view, so it slides in from
            // outside.
            cloud.x = -cloudWidth * cloud.size
            cloud.y = findFreeY(cloudIndex)
        }
    }

    private fun getRandomPosX(): Float {
        return (getUsableWidth() * Math.random()).toFloat()
    }

    private fun getRandomPosY(): Float {
        return (getUsableHeight() * Math.random()).toFloat()
    }

    private fun getRandomSize(): Float {
        // Scale factor from 0.5 up to, but not including, 1.5.
        return (0.5f + (Math.random() * 1.0f)).toFloat()
    }

    private fun getRandomSpeed(): Float {
        // Between 0.4 and 0.8 pixels per frame.
        return (0.4f + (Math.random() * 0.4f)).toFloat()
    }

    private fun getUsableHeight(): Float {
        // The cloud height is subtracted so a random top edge leaves room for an unscaled cloud
        // above the bottom.
        return ((if (height > 0) {
            height
        } else resources.displayMetrics.heightPixels).toFloat() - cloudHeight)
    }

    private fun getUsableWidth(): Float {
        return (if (width > 0) {
            width
        } else resources.displayMetrics.widthPixels).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Positions are advanced before drawing, so each frame shows the updated state.
        updateClouds()
        clouds.forEach { cloud ->
            canvas.withTranslation(x = cloud.x, y = cloud.y) {
                withScale(cloud.size, cloud.size) {
                    cloudDrawable?.draw(this)
                }
            }
        }
        // Requests the next frame immediately, forming the animation loop.
        invalidate()
    }

    private data class Cloud(
        var x: Float,
        var y: Float,
        var speed: Float,
        var size: Float
    )

    companion object
}
