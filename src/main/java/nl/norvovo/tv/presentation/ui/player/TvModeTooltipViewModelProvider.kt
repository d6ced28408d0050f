/*
 * Supplies the TvModeTooltipViewModel from the activity's ViewModel store, so fragments of that
 * activity that request it share one instance for the activity's lifetime; invoke must run while
 * the fragment is attached.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import provider.InstanceProvider
import app.tvmode.TvModeTooltipViewModel

private class TvModeTooltipViewModelProvider(val fragment: Fragment) : Lambda<TvModeTooltipViewModel>(0), Function0<TvModeTooltipViewModel> {
    override fun invoke(): TvModeTooltipViewModel {
        val broomComponent = component.ComponentHolder.component
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment.requireActivity(), TvModeTooltipViewModelFactory(broomComponent)).get(TvModeTooltipViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    /**
     * Ignores modelClass and returns the component's tvModeTooltipViewModel cast to T; an unset
     * global component makes invoke throw before this factory is built.
     */
    private class TvModeTooltipViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().tvModeTooltipViewModel() as T
    }
}
