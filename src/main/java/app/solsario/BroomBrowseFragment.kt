/*
 * Leanback browse fragment whose views are inflated through a theme wrapper taken from
 * ComponentHolder, with TvLeanbackFragment as its headers fragment.
 */
package app.solsario

import android.os.Bundle
import android.view.LayoutInflater
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import app.tvui.TvLeanbackFragment
import component.ComponentHolder
import ui.theme.ThemeContextWrapper

open class BroomBrowseFragment : BrowseSupportFragment() {

    /**
     * Built on first access; throws IllegalStateException while ComponentHolder.component is null
     * or the chain returns null, and since lazy does not cache a thrown exception, a later
     * inflation retries.
     */
    private val viewFactory: ThemeContextWrapper by lazy {
        val broomInjector = ComponentHolder.component?.let { it.get() }
        broomInjector?.themeContextWrapper()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private fun requireViewFactory(): ThemeContextWrapper {
        return viewFactory
    }

    override fun onCreateHeadersSupportFragment(): HeadersSupportFragment {
        return TvLeanbackFragment()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val viewFactory = requireViewFactory()
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return viewFactory.wrapInflater(inflater)
    }
}
