/*
 * Creates view models for ViewModelProvider by asking the app component for the player options
 * view model.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.AppComponent

internal class PlayerQuaternaryViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the result is cast unchecked to whatever type was requested.
        return appComponent.get().playerOptionsViewModel() as T
    }

}
