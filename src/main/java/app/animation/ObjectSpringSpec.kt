/*
 * Spring spec for any value type, defaulting to damping ratio 1 and stiffness 1500. On vectorize
 * it turns the optional threshold into vector form through the converter, or passes null when no
 * threshold is set.
 */
package app.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedSpringSpec

class ObjectSpringSpec<T>(
    val dampingRatio: Float = 1f,
    val stiffness: Float = 1500f,
    val visibilityThreshold: T? = null,
) : AnimationSpec<T> {
    override fun equals(other: Any?): Boolean = other is ObjectSpringSpec<*> && other.dampingRatio == dampingRatio && other.stiffness == stiffness && other.visibilityThreshold == visibilityThreshold

    override fun hashCode(): Int {
        // A null threshold hashes to 0 under Kotlin's nullable hashCode.
        var result = visibilityThreshold.hashCode()
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedSpringSpec<V> =
        VectorizedSpringSpec(dampingRatio, stiffness, visibilityThreshold?.let { converter.convertToVector(it) })
}
