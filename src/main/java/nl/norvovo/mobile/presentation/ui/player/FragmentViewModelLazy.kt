/*
 * Resolves FragmentViewModel with the fragment as store owner, so each fragment instance gets its
 * own copy; FragmentViewModelFactory builds it on first access.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import endlessscroll.FragmentViewModel
import component.BroomInjector

class FragmentViewModelLazy(private val fragment: Fragment) : () -> ViewModel {

  /**
   * Needs BroomInjector initialized, else throws IllegalStateException.
   */
  override fun invoke(): ViewModel =
    BroomInjector.getProvider()?.let { provider ->
      ViewModelProvider(
        owner = fragment,
        factory = FragmentViewModelFactory(provider)
      ).get(FragmentViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
