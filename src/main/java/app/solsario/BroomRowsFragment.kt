/*
 * Leanback search fragment base that inflates all its views through the theme wrapper obtained
 * once from ComponentHolder.
 */
package app.solsario

import android.os.Bundle
import android.view.LayoutInflater
import androidx.leanback.app.SearchSupportFragment
import component.ComponentHolder
import ui.theme.ThemeContextWrapper

open class BroomRowsFragment : SearchSupportFragment() {

    private val viewFactory: ThemeContextWrapper by lazy {
        val broomInjector = ComponentHolder.component?.let { it.get() }
        broomInjector?.themeContextWrapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private fun requireViewFactory(): ThemeContextWrapper {
        return viewFactory
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val viewFactory = requireViewFactory()
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Returns wrapInflater's result in place of the base inflater, so the component must be
        // set before the fragment's first inflation or IllegalStateException is thrown.
        return viewFactory.wrapInflater(inflater)
    }
}
