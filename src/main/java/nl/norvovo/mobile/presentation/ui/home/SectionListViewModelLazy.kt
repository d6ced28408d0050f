/*
 * Resolves the fragment-scoped SectionListViewModel on demand, building a factory from
 * BroomInjector's component provider.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import section.SectionListViewModel

internal class SectionListViewModelLazy(
    private val fragment: Fragment,
) : (() -> SectionListViewModel) {

    /**
     * ViewModelProvider reuses any instance already stored for this fragment; a null component
     * provider throws IllegalStateException.
     */
    override fun invoke(): SectionListViewModel =
        BroomInjector.componentProvider()?.let {
            ViewModelProvider(fragment, SectionListViewModelFactory(it))[SectionListViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
