/*
 * Turns a View into a ToolbarParticipantsBinding via bind; being a stateless object, one shared
 * instance serves every caller.
 */
package nl.norvovo.mobile.presentation.ui.home

import android.view.View
import databinding.ToolbarParticipantsBinding

/**
 * Passes ToolbarParticipantsBinding.bind as a function.
 */
internal object ToolbarParticipantsBindingFunction : (View) -> ToolbarParticipantsBinding {

    override fun invoke(p1: View) = ToolbarParticipantsBinding.bind(p1)
}
