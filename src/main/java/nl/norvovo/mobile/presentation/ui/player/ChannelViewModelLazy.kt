/*
 * Resolves a SettingsViewModel lazily. invoke fetches the Broom component provider, wraps it in
 * ChannelViewModelFactory, and asks the fragment's ViewModelProvider for the instance.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.BroomInjector
import kotlin.jvm.internal.Lambda
import settings.SettingsViewModel

/**
 * Creates the [SettingsViewModel] for [fragment] through the Broom component.
 */
class ChannelViewModelLazy(private val fragment: Fragment) :
    Lambda<SettingsViewModel>(0), () -> SettingsViewModel {
    override fun invoke(): SettingsViewModel {
        // Throws IllegalStateException if BroomInjector has not been initialized yet, so invoke
        // must run after initialization.
        val provider = BroomInjector.componentProvider<BroomComponent>()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = ChannelViewModelFactory(provider)
        // An instance already in the fragment's ViewModelStore is reused, and the factory runs
        // only if none exists.
        return ViewModelProvider(fragment, viewModelFactory).get(SettingsViewModel::class.java)
    }
}
