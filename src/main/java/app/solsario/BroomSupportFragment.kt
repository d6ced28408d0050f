/*
 * Plain fragment base, with an optional layout id handed to Fragment, whose inflater is wrapped by
 * the theme wrapper from ComponentHolder.
 */
package app.solsario

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import component.ComponentHolder
import ui.theme.ThemeContextWrapper

open class BroomSupportFragment(layoutResId: Int = 0) : Fragment(layoutResId) {

    /**
     * Looked up once per instance; a null component or null wrapper throws IllegalStateException,
     * which lazy does not cache, so the next access retries.
     */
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
        return viewFactory.wrapInflater(inflater)
    }
}
