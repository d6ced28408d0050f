/*
 * Supplies the ZapperViewModel shared by the hosting activity: invoke takes the injector's
 * provider, wraps it in the zapper factory, and requests ZapperViewModel from an activity-scoped
 * ViewModelProvider.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import og.ZapperViewModel

internal class PlayerFragmentZapperViewModelInit(private val fragment: Fragment) :
    () -> ViewModel {
    /**
     * When the injector returns no provider the throw runs; the fragment must be attached for
     * requireActivity, and the factory is called only on the first request per activity.
     */
    override fun invoke() = BroomInjector.provider()
        ?.let { provider ->
            ViewModelProvider(
                fragment.requireActivity(),
                PlayerFragmentZapperViewModelFactory(provider)
            )[ZapperViewModel::class.java]
        }
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
