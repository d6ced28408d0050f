/*
 * Supplies the ContentViewModel scoped to the given fragment. It builds a ContentViewModelFactory
 * over the global component, and ViewModelProvider only calls that factory when the fragment's
 * store lacks an instance.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import content.ContentViewModel

class ContentViewModelProvider(private val fragment: Fragment) : () -> ContentViewModel {
    override fun invoke(): ContentViewModel {
        // A missing component throws here, so the first call must come after ComponentHolder has
        // been populated.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = ContentViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(ContentViewModel::class.java)
    }
}
