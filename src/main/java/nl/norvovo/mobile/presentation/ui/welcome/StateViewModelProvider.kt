/*
 * Lazily resolves the ProfileContinueViewModel in the hosting activity's ViewModel store, so it
 * outlives the fragment and is shared within the activity. It throws IllegalStateException if the
 * fragment is detached or BroomInjector has no app component.
 */
package nl.norvovo.mobile.presentation.ui.welcome

import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import profilecontinue.ProfileContinueViewModel

class StateViewModelProvider(
	private val fragment: Fragment,
) : () -> ProfileContinueViewModel {
	override fun invoke(): ProfileContinueViewModel {
		val appComponent = BroomInjector.appComponent() ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
		return ViewModelProvider(fragment.requireActivity(), StateViewModelFactory(appComponent))[ProfileContinueViewModel::class.java]
	}
}
