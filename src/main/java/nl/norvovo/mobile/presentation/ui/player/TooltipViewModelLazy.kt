/*
 * Resolves a DynamicLinkViewModel lazily. invoke wraps the Broom component provider in
 * TooltipViewModelFactory and requests the instance from the fragment's ViewModelProvider.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.BroomInjector
import dynamiclink.DynamicLinkViewModel
import kotlin.jvm.internal.Lambda

/**
 * Creates the [DynamicLinkViewModel] for [fragment] through the Broom component.
 */
class TooltipViewModelLazy(private val fragment: Fragment) :
    Lambda<DynamicLinkViewModel>(0), () -> DynamicLinkViewModel {
    override fun invoke(): DynamicLinkViewModel {
        // Throws IllegalStateException when BroomInjector has not been initialized yet.
        val provider = BroomInjector.componentProvider<BroomComponent>()
                ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = TooltipViewModelFactory(provider)
        // An instance already in the fragment's store is reused, and otherwise the factory is
        // asked to create one.
        return ViewModelProvider(fragment, viewModelFactory).get(DynamicLinkViewModel::class.java)
    }
}
