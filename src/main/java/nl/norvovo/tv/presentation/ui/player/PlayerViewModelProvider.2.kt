package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.player.PlayerViewModel
import component.ComponentHolder

class PlayerViewModelProvider(private val fragment: Fragment) : () -> PlayerViewModel {
    override fun invoke(): PlayerViewModel {
        // Throws until the holder has a component; later calls reuse the instance cached in the
        // fragment's store.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = PlayerViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(PlayerViewModel::class.java)
    }
}
