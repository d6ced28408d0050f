/*
 * Lazily resolves the HelpViewModel in the hosting activity's ViewModel store, so fragments of one
 * activity share an instance. It needs an attached fragment and an initialized BroomInjector, or
 * it throws IllegalStateException.
 */
package nl.norvovo.mobile.presentation.ui.welcome

import component.BroomInjector
import help.HelpViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class NavigationViewModelProvider(
	private val fragment: Fragment,
) : () -> HelpViewModel {
	override fun invoke(): HelpViewModel {
		val appComponent = BroomInjector.appComponent() ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
		return ViewModelProvider(fragment.requireActivity(), NavigationViewModelFactory(appComponent))[HelpViewModel::class.java]
	}
}
