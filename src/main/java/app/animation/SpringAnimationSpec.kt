/*
 * Float animation driven by a damped spring solver that is set up once with the given damping
 * ratio and stiffness. Duration comes from a settling estimate. Each value or velocity query runs
 * the solver again from the initial position and velocity over the whole elapsed time.
 */
package app.animation

import androidx.compose.animation.core.FloatAnimationSpec

class SpringAnimationSpec(
    private val dampingRatio: Float = 1f,
    private val stiffness: Float = 1500f,
    private val visibilityThreshold: Float = 0.01f,
) : FloatAnimationSpec {
    private val solver = DampedSpringSolver(1f).apply {
        this.dampingRatio = this@SpringAnimationSpec.dampingRatio
        this.stiffness = this@SpringAnimationSpec.stiffness
    }

    override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long =
        (
            1_000_000 *
                SpringSettling.durationMillis(
                    dampingRatio = solver.dampingRatio,
                    stiffness = solver.stiffness,
                    alphaVelocity = initialVelocity / visibilityThreshold,
                    alphaPosition = (initialValue - targetValue) / visibilityThreshold,
                    threshold = 1f,
                )
            )

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        // Integer division truncates to whole milliseconds, so 16_999_999 ns becomes 16 ms.
        val playTime = (playTimeNanos / 1_000_000)
        // The target is written before each update because a single solver instance serves every
        // call.
        solver.target = targetValue
        return solver.update(position = initialValue, velocity = initialVelocity, deltaMillis = playTime).value
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        val playTime = (playTimeNanos / 1_000_000)
        solver.target = targetValue
        return solver.update(position = initialValue, velocity = initialVelocity, deltaMillis = playTime).velocity
    }

    override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float = 0f
}
