/*
 * Details fragment that routes every inflation through the theme wrapper held by the app
 * component, resolved once and then reused.
 */
package app.solsario

import android.os.Bundle
import android.view.LayoutInflater
import androidx.leanback.app.DetailsSupportFragment
import component.ComponentHolder
import ui.theme.ThemeContextWrapper

open class BroomDetailsFragment : DetailsSupportFragment() {

    private val viewFactory: ThemeContextWrapper by lazy {
        val broomInjector = ComponentHolder.component?.let { it.get() }
        broomInjector?.themeContextWrapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private fun requireViewFactory(): ThemeContextWrapper {
        return viewFactory
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Read before calling super, so a missing component fails with IllegalStateException
        // before the base inflater is built.
        val viewFactory = requireViewFactory()
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return viewFactory.wrapInflater(inflater)
    }
}
