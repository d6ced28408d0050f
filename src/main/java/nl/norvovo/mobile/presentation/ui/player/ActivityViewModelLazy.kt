/*
 * Builds a ViewModelProvider owned by the fragment's activity, so fragments of that activity share
 * one instance, and fetches ActivityViewModel through ActivityViewModelFactory.
 */
package nl.norvovo.mobile.presentation.ui.player

import activityscope.ActivityViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector

// Resolves the view model scoped to the hosting activity.
class ActivityViewModelLazy(private val fragment: Fragment) : () -> ViewModel {

  /**
   * Throws IllegalStateException when BroomInjector has no provider yet.
   */
  override fun invoke(): ViewModel =
    BroomInjector.getProvider()?.let { provider ->
      ViewModelProvider(
        owner = fragment.requireActivity(),
        factory = ActivityViewModelFactory(provider)
      ).get(ActivityViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
