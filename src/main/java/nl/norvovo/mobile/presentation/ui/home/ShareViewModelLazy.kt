/*
 * Resolves ShareViewModel on demand in the host activity's scope, so fragments of that activity
 * share one instance.
 */
package nl.norvovo.mobile.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import share.ShareViewModel

internal class ShareViewModelLazy(
    private val fragment: Fragment,
) : (() -> ShareViewModel) {

    /**
     * requireActivity throws if the fragment is not attached to an activity; a null component
     * provider throws IllegalStateException.
     */
    override fun invoke() =
        BroomInjector.componentProvider()?.let {
            ViewModelProvider(
                fragment.requireActivity(),
                ShareViewModelFactory(it)
            )[ShareViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
