/*
 * Supplies the ZapperViewModel tied to the fragment. It reads the global component, builds a
 * ZapperViewModelFactory and asks ViewModelProvider, which reuses any instance already in the
 * fragment's store.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import cymefen.ZapperViewModel

class ZapperViewModelProvider(private val fragment: Fragment) : () -> ZapperViewModel {
    override fun invoke(): ZapperViewModel {
        // Fails with IllegalStateException until ComponentHolder.component holds a component.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = ZapperViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(ZapperViewModel::class.java)
    }
}
