/*
 * A ConstraintLayout that inflates the retry layout into itself and takes its background drawable
 * from resources using the current theme. setContent shows the reload button only when a callback
 * is passed and hides it otherwise.
 */
package nl.norvovo.tv.presentation.ui.placement.v1.handler.outage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.extensions2.layoutInflater
import app.network2.ViewClickInstrumentation
import app.resources2.Drawables
import ui.binding.RetryButtonTextBinding

class OutageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = RetryButtonTextBinding.inflate(layoutInflater, this)

    init {
        background = ResourcesCompat.getDrawable(
            resources,
            Drawables.BACKGROUND,
            context.theme
        )
    }

    fun setContent(onReloadClicked: (() -> Unit)?) {
        binding.reload.visibility = if (onReloadClicked == null) View.GONE else View.VISIBLE

        // The listener is set even when the callback is null, since the button is then hidden; a
        // click is tracked before the callback runs.
        binding.reload.setOnClickListener { view ->
            // Handle the click of reload button.
            ViewClickInstrumentation.trackClick(view)
            onReloadClicked?.invoke()
        }
    }
}
