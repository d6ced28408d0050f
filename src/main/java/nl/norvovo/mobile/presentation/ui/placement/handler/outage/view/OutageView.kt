/*
 * Shows an outage panel whose action and retry buttons call back into the OutageModel it is given.
 * The view inflates its layout into itself through a themed context and sets a themed background
 * at construction. setContent must be called to wire the buttons, and each tap is reported to
 * ClickTracker before the model's callback runs.
 */
package nl.norvovo.mobile.presentation.ui.placement.handler.outage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import instrumentation.ClickTracker
import uiresources.AttrRes
import uiresources.PinDrawableRes
import nl.norvovo.mobile.presentation.ui.placement.handler.outage.model.OutageModel
import viewbindings.OutageBinding
import app.extensions2.layoutInflater
import app.extensions2.withTheme

class OutageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrRes.proAppViewStyle),
    attrs,
    defStyle,
) {

    /**
     * Uses this.context, the themed wrapper handed to the superclass, so the inflated layout picks
     * up the theme's view style.
     */
    private val binding = OutageBinding.inflate(this.context.layoutInflater(), this)

    init {
        // Uses the themed context of the view, not the constructor argument
        this.background = ResourcesCompat.getDrawable(
            resources,
            PinDrawableRes.outageBackground,
            this.context.theme,
        )
    }

    fun setContent(model: OutageModel) {
        // A missing action only dims the button to 30% and leaves it clickable, so a tap is then
        // tracked but does nothing else.
        binding.actionButton.alpha = if (model.action == null) 0.3f else 1f
        // Each call replaces the earlier listeners, so the most recent model's callbacks are the
        // ones invoked.
        binding.actionButton.setOnClickListener { onActionClick(model, it) }
        binding.retryButton.setOnClickListener { onRetryClick(model, it) }
    }

    companion object {
        private fun onActionClick(outage: OutageModel, view: View) {
            ClickTracker.trackClick(view)
            outage.action?.invoke()
        }

        private fun onRetryClick(outage: OutageModel, view: View) {
            ClickTracker.trackClick(view)
            outage.retryAction.invoke()
        }
    }
}
