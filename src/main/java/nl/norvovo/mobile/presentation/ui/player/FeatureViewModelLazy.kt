/*
 * Resolves a FeatureViewModel lazily. invoke takes the Broom component provider, hands it to
 * FeatureViewModelFactory, and requests the instance from the fragment's ViewModelProvider.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.BroomInjector
import feature.FeatureViewModel
import kotlin.jvm.internal.Lambda

/**
 * Creates the [FeatureViewModel] for [fragment] through the Broom component.
 */
class FeatureViewModelLazy(private val fragment: Fragment) :
    Lambda<FeatureViewModel>(0), () -> FeatureViewModel {
    override fun invoke(): FeatureViewModel {
        // Throws IllegalStateException while BroomInjector is still uninitialized.
        val provider = BroomInjector.componentProvider<BroomComponent>()
                ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = FeatureViewModelFactory(provider)
        // Returns any instance already held in the fragment's store, and calls the factory only
        // when none exists yet.
        return ViewModelProvider(fragment, viewModelFactory).get(FeatureViewModel::class.java)
    }
}
