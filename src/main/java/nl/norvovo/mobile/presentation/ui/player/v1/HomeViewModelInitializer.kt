/*
 * Gets the home view model for a fragment. It needs an initialized BroomInjector and asks a
 * provider scoped to the host activity.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import component.BroomInjector
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeViewModelInitializer(
  private val fragment: Fragment
) : Function0<HomeViewModel> {
  public override fun invoke(): HomeViewModel {
    val appComponent = BroomInjector.appComponent
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    val factory = HomeViewModelFactory(appComponent)
    // Because the provider is scoped to the activity, fragments of one activity share an instance;
    // the factory runs only when none is stored yet, and requireActivity throws if the fragment is
    // detached.
    return ViewModelProvider(fragment.requireActivity(), factory).get(HomeViewModel::class.java)
  }
}
