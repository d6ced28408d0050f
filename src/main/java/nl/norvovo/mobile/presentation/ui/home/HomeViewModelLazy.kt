/*
 * Resolves HomeViewModel on demand in the host activity's scope, so fragments of that activity
 * share one instance.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import homescreen.HomeViewModel
import component.BroomInjector

internal class HomeViewModelLazy(
    private val fragment: Fragment,
) : (() -> HomeViewModel) {

    /**
     * requireActivity throws if the fragment is not attached to an activity; a null component
     * provider throws IllegalStateException.
     */
    override fun invoke() =
        BroomInjector.componentProvider()?.let {
            ViewModelProvider(
                fragment.requireActivity(),
                HomeViewModelFactory(it)
            )[HomeViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
