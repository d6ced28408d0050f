/*
 * Dialog fragment base whose inflater is wrapped by the theme wrapper from ComponentHolder, so
 * views inflated by this fragment go through that wrapper.
 */
package app.solsario

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import component.BroomComponent
import component.ComponentHolder
import ui.theme.ThemeContextWrapper

/**
 * layoutResId defaults to 0 and is handed unchanged to DialogFragment.
 */
open class BroomFragment(layoutResId: Int = 0) : DialogFragment(layoutResId) {

    /**
     * Resolved lazily under lazy's default synchronization, once per fragment instance;
     * IllegalStateException is thrown if no component is available when first read, and a later
     * read tries again.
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
