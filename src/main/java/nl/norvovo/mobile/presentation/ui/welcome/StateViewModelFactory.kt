/*
 * Builds the ProfileContinueViewModel from the app component's view-model component for every
 * request, whatever modelClass asks for.
 */
package nl.norvovo.mobile.presentation.ui.welcome

import di.AppComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StateViewModelFactory(
	private val appComponent: AppComponent,
) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T = with(appComponent) {
		viewModelComponent().profileContinueViewModel() as T
	}
}
