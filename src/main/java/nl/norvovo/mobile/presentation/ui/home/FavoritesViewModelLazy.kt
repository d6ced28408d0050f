/*
 * Resolves the fragment-scoped FavoritesViewModel on demand, building a factory from
 * BroomInjector's component provider.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import favorites.FavoritesViewModel
import component.BroomInjector

internal class FavoritesViewModelLazy(
    private val fragment: Fragment,
) : (() -> FavoritesViewModel) {

    /**
     * ViewModelProvider reuses any instance already stored for this fragment; a null component
     * provider throws IllegalStateException.
     */
    override fun invoke(): FavoritesViewModel =
        BroomInjector.componentProvider()?.let {
            ViewModelProvider(fragment, FavoritesViewModelFactory(it))[FavoritesViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
