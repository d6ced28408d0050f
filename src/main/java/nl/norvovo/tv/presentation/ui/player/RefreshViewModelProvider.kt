/*
 * Supplies the fragment's RefreshViewModel lazily. Each call pairs the global component with a new
 * RefreshViewModelFactory and lets ViewModelProvider reuse the instance already stored for the
 * fragment.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.refresh.RefreshViewModel
import component.ComponentHolder

class RefreshViewModelProvider(private val fragment: Fragment) : () -> RefreshViewModel {
    override fun invoke(): RefreshViewModel {
        // Throws IllegalStateException when no component has been registered yet, so this must not
        // run before setup.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = RefreshViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(RefreshViewModel::class.java)
    }
}
