/*
 * Supplies ViewModelProvider with the controls view model from the app component, whatever class
 * is requested.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import component.AppComponent
import component.ViewModelComponent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ControlsViewModelFactory(
  private val appComponent: AppComponent
) : ViewModelProvider.Factory {
  public override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The cast to T is unchecked, so a mismatched modelClass only fails later, where the caller
    // uses the result.
    @Suppress("UNCHECKED_CAST")
    return (appComponent.viewModelComponent() as ViewModelComponent).controlsViewModel() as T
  }
}
