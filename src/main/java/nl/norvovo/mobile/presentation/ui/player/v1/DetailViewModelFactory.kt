/*
 * Supplies ViewModelProvider with the detail view model from the app component, whatever class is
 * requested.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import component.AppComponent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DetailViewModelFactory(
  private val appComponent: AppComponent
) : ViewModelProvider.Factory {
  public override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The cast to T is unchecked, so a mismatched modelClass fails where the result is used.
    @Suppress("UNCHECKED_CAST")
    return appComponent.viewModelComponent().detailViewModel() as T
  }
}
