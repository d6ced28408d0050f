package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.ComponentHolder
import cymefen.CymeFenViewModel

class CymeFenViewModelProvider(private val fragment: Fragment) : () -> CymeFenViewModel {
    override fun invoke(): CymeFenViewModel {
        // Throws until the holder has a component; later calls reuse the instance cached in the
        // fragment's store.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = CymeFenViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(CymeFenViewModel::class.java)
    }
}
