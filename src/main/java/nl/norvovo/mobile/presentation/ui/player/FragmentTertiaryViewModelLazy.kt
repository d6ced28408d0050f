/*
 * Gives the fragment its own TertiaryViewModel, scoped to the fragment rather than the activity,
 * built by TertiaryViewModelFactory when none exists yet.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import tertiary.TertiaryViewModel

class FragmentTertiaryViewModelLazy(private val fragment: Fragment) : () -> ViewModel {

  /**
   * Without an initialized BroomInjector no factory can be built, so this throws.
   */
  override fun invoke(): ViewModel =
    BroomInjector.getProvider()?.let { provider ->
      ViewModelProvider(
        owner = fragment,
        factory = TertiaryViewModelFactory(provider)
      ).get(TertiaryViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
