/*
 * Lazily resolves the AnalyticsViewModel in the fragment's own ViewModel store, so each fragment
 * instance gets its own. It throws IllegalStateException when BroomInjector has no app component.
 */
package nl.norvovo.mobile.presentation.ui.welcome

import analytics.AnalyticsViewModel
import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class TrackingViewModelProvider(
	private val fragment: Fragment,
) : () -> AnalyticsViewModel {
	override fun invoke(): AnalyticsViewModel {
		val appComponent = BroomInjector.appComponent() ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
		return ViewModelProvider(fragment, TrackingViewModelFactory(appComponent))[AnalyticsViewModel::class.java]
	}
}
