package app.placement

import androidx.compose.runtime.Composable

/**
 * Being an object, it holds one lambda instance that all callers reuse.
 */
internal object PlacementLambdas {
    // Empty composable content of the placement fragment.
    val lambda: @Composable () -> Unit = {}
}
