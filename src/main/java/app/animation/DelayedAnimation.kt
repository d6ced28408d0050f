/*
 * Holds an animation at its start for a fixed delay, then plays the wrapped vectorized spec with
 * its clock shifted back by that delay. Each value and velocity query first checks whether play
 * time is still inside the delay, and only past it forwards the shifted time to the inner spec.
 */
package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

internal class DelayedAnimation<V : AnimationVector>(
    private val animationSpec: VectorizedFiniteAnimationSpec<V>,
    private val delayNanos: Long,
) : VectorizedFiniteAnimationSpec<V> {
    override val isInfinite: Boolean
        get() = animationSpec.isInfinite

    /**
     * The delay adds to the inner length, so a 300 ms inner spec with a 100 ms delay reports 400
     * ms.
     */
    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long =
        animationSpec.getDurationNanos(initialValue, targetValue, initialVelocity) + delayNanos

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        if (playTimeNanos < delayNanos) {
            initialValue
        } else {
            animationSpec.getValueFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity,
            )
        }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        if (playTimeNanos < delayNanos) {
            initialVelocity
        } else {
            animationSpec.getVelocityFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity,
            )
        }

    override fun equals(other: Any?): Boolean = other is DelayedAnimation<*> && other.delayNanos == delayNanos && other.animationSpec == animationSpec

    override fun hashCode(): Int {
        var result = animationSpec.hashCode()
        result = 31 * result + delayNanos.hashCode()
        return result
    }
}
