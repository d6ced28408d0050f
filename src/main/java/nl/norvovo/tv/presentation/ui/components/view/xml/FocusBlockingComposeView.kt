package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A Compose view that blocks focus navigation based on predefined directions.
 *
 * This custom view is built using Jetpack Compose and extends [AbstractComposeView].
 * It allows selective focus navigation by blocking specified directions (e.g., up, down, left, right).
 */
class FocusBlockingComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * List of directions that should be blocked from moving focus.
     */
    var blockedFocusDirections = emptyList<Int>()

    private val contentState = mutableStateOf<(@Composable () -> Unit)?>(null)

    /**
     * Stays false until setContent is called, so attaching to a window with no content creates no
     * composition.
     */
    private var shouldCreateComposition = false

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    /**
     * Sets the Compose content for this view.
     *
     * @param content The Composable function to render.
     */
    fun setContent(content: @Composable () -> Unit) {
        shouldCreateComposition = true
        contentState.value = content
        if (isAttachedToWindow) {
            // The attach-time check has already run for a view that is attached, so that case is
            // handled here instead.
            createComposition()
        }
    }

    @Composable
    override fun Content() {
        // Content reads contentState inside composition, so a later setContent recomposes with the
        // new lambda.
        val value = contentState.value
        value?.invoke()
    }

    override fun focusSearch(direction: Int): View {
        // Sends the one-argument search through the two-argument override so the blocking rules
        // apply to it too.
        return focusSearch(null, direction)
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        val next = super.focusSearch(focused, direction)
        // If this view is gone, use the default behaviour
        if (this.visibility == GONE) return next!!

        // Walks up from the candidate. nextParent ends as this only when the candidate is this
        // view or inside it; a null candidate counts as outside.
        var nextParent: View? = next
        while (nextParent != null && nextParent != this) {
            nextParent = nextParent.parent as? View
        }

        // Example: with blockedFocusDirections = listOf(View.FOCUS_UP), pressing up toward a view
        // outside keeps focus on the focused view, or on this view when none is given.
        return when {
            // Focus would leave this view in a blocked direction
            nextParent != this && direction in blockedFocusDirections -> {
                // Keep the current focus
                focused ?: this
            }

            // Return the default focus move
            else -> {
                next ?: this
            }
        }
    }

    override fun getAccessibilityClassName(): CharSequence = FocusBlockingComposeView::class.java.name
}
