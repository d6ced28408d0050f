/*
 * Type-level counterpart of DelayedAnimation that carries a finite spec and a delay in
 * nanoseconds. On vectorize it wraps the inner spec's vectorized form, passing the same delay
 * along.
 */
package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

internal class DelayedAnimationSpec<T>(private val animationSpec: FiniteAnimationSpec<T>, private val delayNanos: Long) : FiniteAnimationSpec<T> {
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedFiniteAnimationSpec<V> =
        DelayedAnimation(animationSpec = animationSpec.vectorize(converter), delayNanos = delayNanos)

    /**
     * Two specs are equal only when both the delay and the inner spec match, and hashCode is built
     * from the same two fields.
     */
    override fun equals(other: Any?): Boolean = other is DelayedAnimationSpec<*> && other.delayNanos == delayNanos && other.animationSpec == animationSpec

    override fun hashCode(): Int {
        var result = animationSpec.hashCode()
        result = 31 * result + delayNanos.hashCode()
        return result
    }
}
