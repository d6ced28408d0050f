/*
 * Supplies ViewModelProvider with the home view model from the app component, whatever class is
 * requested.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import component.AppComponent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(
  private val appComponent: AppComponent
) : ViewModelProvider.Factory {
  public override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The cast to T is unchecked, so a mismatched modelClass fails where the result is used.
    @Suppress("UNCHECKED_CAST")
    return appComponent.viewModelComponent().homeViewModel() as T
  }
}
