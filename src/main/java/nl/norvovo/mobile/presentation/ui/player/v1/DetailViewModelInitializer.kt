/*
 * Gets the detail view model for a fragment. It needs an initialized BroomInjector and asks a
 * provider scoped to the host activity.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import detail.DetailViewModel
import component.BroomInjector

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DetailViewModelInitializer(
  private val fragment: Fragment
) : Function0<DetailViewModel> {
  public override fun invoke(): DetailViewModel {
    val appComponent = BroomInjector.appComponent
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    val factory = DetailViewModelFactory(appComponent)
    // Because the provider is scoped to the activity, fragments of one activity share an instance;
    // the factory runs only when none is stored yet, and requireActivity throws if the fragment is
    // detached.
    return ViewModelProvider(fragment.requireActivity(), factory).get(DetailViewModel::class.java)
  }
}
