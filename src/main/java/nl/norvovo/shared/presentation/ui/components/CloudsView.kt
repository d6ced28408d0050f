/*
 * Animates clouds drifting left to right across the view. Each onDraw call first advances every
 * cloud by its speed, then draws the single cloud drawable translated to the cloud's position and
 * scaled by its size. It then calls invalidate, so movement happens once per frame rather than per
 * unit of time. The clouds list is created once and its Cloud objects are changed in place on
 * every frame. A cloud whose left edge passes the right edge is reused: it gets a new size and
 * speed, starts just off the left edge, and takes a lane that no other cloud is in.
 */
package nl.norvovo.shared.presentation.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import kotlin.math.max
import kotlin.math.min
import vs.R

class CloudsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fields are mutable so that moveCloud can recycle a cloud in place. size is a scale factor
     * applied to the drawable's bounds.
     */
    private data class Cloud(var x: Float, var y: Float, var speed: Float, var size: Float)

    private val cloudDrawable: Drawable?
    private val cloudWidth: Int = resources.getDimensionPixelSize(R.dimen.clouds_fake_width)
    private val bottomInset: Int = resources.getDimensionPixelSize(R.dimen.clouds_bottom_inset)

    private val clouds: List<Cloud>

    init {
        cloudDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_cloud, context.theme)?.apply {
            // Bounds start at the origin, so a cloud's x and y are the top-left corner of its
            // drawable before scaling.
            setBounds(0, 0, cloudWidth, bottomInset)
        }

        // Initialize 6 clouds; the first 3 are placed by index, the rest at a random height.
        val nLanesPerSide = 3
        clouds = buildList {
            repeat(nLanesPerSide * 2) { index ->
                val posY = if (index < nLanesPerSide) {
                    // The view has no height yet during init, so the display height is used. For
                    // example, a height of 1920 with an inset of 120 gives lanes 600 tall, and
                    // index 1 gets a y in [600, 1200).
                    val heightPerLane = (resources.displayMetrics.heightPixels - bottomInset) / nLanesPerSide
                    (index * heightPerLane + Math.random() * heightPerLane).toFloat()
                } else {
                    getRandomPosY()
                }
                add(Cloud(getRandomPosX(), posY, getRandomSpeed(), getRandomSize()))
            }
        }

        setWillNotDraw(false)
    }

    private fun updateClouds() {
        clouds.forEachIndexed { index, cloud -> moveCloud(index, cloud) }
    }

    private fun findFreeLaneY(currentIndex: Int): Float {
        val nLanes = clouds.size / 2
        val laneHeight = (getUsableHeight().toInt() / max(nLanes, 1))
        // Mark lanes that are occupied by any other cloud.
        val occupied = MutableList(nLanes) { false }
        clouds.forEachIndexed { i, cloud ->
            if (i == currentIndex) return@forEachIndexed
            // Clamps clouds that sit below the last full lane into that lane. With laneHeight 600,
            // a y of 1850 gives 3, which becomes 2.
            val lane = min(cloud.y.toInt() / laneHeight, nLanes - 1)
            occupied[lane] = true
        }
        // Return the Y of the first free lane, or a random Y as fallback.
        val freeLane = occupied.indexOfFirst { !it }
        return if (freeLane != -1) {
            freeLane * laneHeight + (Math.random() * laneHeight).toFloat()
        } else {
            getRandomPosY()
        }
    }

    private fun moveCloud(index: Int, cloud: Cloud) {
        cloud.x += cloud.speed
        if (cloud.x > width) {
            cloud.size = getRandomSize()
            cloud.speed = getRandomSpeed()
            // Starts the cloud fully off screen by its scaled width. A cloudWidth of 100 at size
            // 1.2 gives an x of -120.
            cloud.x = -(cloudWidth * cloud.size)
            cloud.y = findFreeLaneY(index)
        }
    }

    private fun getRandomPosX() = (Math.random() * getUsableWidth()).toFloat()
    private fun getRandomPosY() = (Math.random() * getUsableHeight()).toFloat()
    /**
     * Size is in [0.5, 1.5) and speed is in [0.4, 0.8) pixels per frame.
     */
    private fun getRandomSize() = (0.5f + Math.random() * 1.0f).toFloat()
    private fun getRandomSpeed() = (0.4f + Math.random() * 0.4f).toFloat()
    private fun getUsableHeight(): Float {
        val view = if (height > 0) height else null
        // Before layout, height is 0, so the display height is used as a fallback.
        return (view ?: resources.displayMetrics.heightPixels) - bottomInset.toFloat()
    }

    private fun getUsableWidth(): Float {
        val view = if (width > 0) width else null
        return (view ?: resources.displayMetrics.widthPixels).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateClouds()

        canvas?.let {
            clouds.forEach { cloud ->
                canvas.withTranslation(cloud.x, cloud.y) {
                    canvas.withScale(cloud.size, cloud.size) { cloudDrawable?.draw(this) }
                }
            }
        }
        // Requests the next frame, which keeps the animation running for as long as the view
        // draws.
        invalidate()
    }

    companion object
}
