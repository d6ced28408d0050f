/*
 * Resolves a ProgressViewModel lazily. invoke wraps the Broom component provider in
 * ProgressViewModelFactory and asks the fragment's ViewModelProvider for the instance.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.BroomInjector
import kotlin.jvm.internal.Lambda
import progress.ProgressViewModel

/**
 * Creates the [ProgressViewModel] for [fragment] through the Broom component.
 */
class ProgressViewModelLazy(private val fragment: Fragment) :
    Lambda<ProgressViewModel>(0), () -> ProgressViewModel {
    override fun invoke(): ProgressViewModel {
        // Throws IllegalStateException if BroomInjector has not been initialized, so invoke must
        // come after initialization.
        val provider = BroomInjector.componentProvider<BroomComponent>()
                ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = ProgressViewModelFactory(provider)
        // Reuses an instance already in the fragment's store, and the factory creates one only on
        // the first request.
        return ViewModelProvider(fragment, viewModelFactory).get(ProgressViewModel::class.java)
    }
}
