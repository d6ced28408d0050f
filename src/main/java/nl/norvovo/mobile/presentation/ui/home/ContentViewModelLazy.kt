/*
 * Resolves the fragment-scoped ContentViewModel on demand, building a factory from BroomInjector's
 * component provider.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import content.ContentViewModel
import component.BroomInjector

internal class ContentViewModelLazy(
    private val fragment: Fragment,
) : (() -> ContentViewModel) {

    /**
     * ViewModelProvider reuses any instance already stored for this fragment; a null component
     * provider throws IllegalStateException.
     */
    override fun invoke(): ContentViewModel =
        BroomInjector.componentProvider()?.let {
            ViewModelProvider(fragment, ContentViewModelFactory(it))[ContentViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
