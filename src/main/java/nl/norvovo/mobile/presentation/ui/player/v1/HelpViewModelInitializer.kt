/*
 * Gets the help view model for a fragment. It needs an initialized BroomInjector and asks a
 * provider scoped to the host activity.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import help.HelpViewModel
import component.BroomInjector

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HelpViewModelInitializer(
  private val fragment: Fragment
) : Function0<HelpViewModel> {
  public override fun invoke(): HelpViewModel {
    val appComponent = BroomInjector.appComponent
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    val factory = HelpViewModelFactory(appComponent)
    // Because the provider is scoped to the activity, fragments of one activity share an instance;
    // the factory runs only when none is stored yet, and requireActivity throws if the fragment is
    // detached.
    return ViewModelProvider(fragment.requireActivity(), factory).get(HelpViewModel::class.java)
  }
}
