/*
 * Applies a composable modifier builder conditionally. onlyIf runs it when predicate is true and
 * onlyIfNot when it is false; otherwise nothing is added. Both wrap the builder in composed, so it
 * can call composables.
 */
package app.extensions2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.onlyIf(predicate: Boolean, builder: @Composable Modifier.() -> Modifier): Modifier {
    return this.composed(
        factory = {
            if (predicate) {
                builder()
            } else {
                this
            }
        }
    )
}

fun Modifier.onlyIfNot(predicate: Boolean, builder: @Composable Modifier.() -> Modifier): Modifier {
    return this.composed(
        factory = {
            if (!predicate) {
                builder()
            } else {
                this
            }
        }
    )
}
