/*
 * Guided-step fragment base that inflates through the theme wrapper from ComponentHolder; the
 * wrapper is fetched on first inflation and kept for the fragment's lifetime.
 */
package app.solsario

import android.os.Bundle
import android.view.LayoutInflater
import androidx.leanback.app.GuidedStepSupportFragment
import component.ComponentHolder
import ui.theme.ThemeContextWrapper

open class BroomGuidedFragment : GuidedStepSupportFragment() {

    private val viewFactory: ThemeContextWrapper by lazy {
        val broomInjector = ComponentHolder.component?.let { it.get() }
        broomInjector?.themeContextWrapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private fun requireViewFactory(): ThemeContextWrapper {
        return viewFactory
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // First read of the lazy wrapper; fails with IllegalStateException here if the component
        // is still unset.
        val viewFactory = requireViewFactory()
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return viewFactory.wrapInflater(inflater)
    }
}
