/*
 * Supplies the HelpViewModel for the edit screen, built from the graph held by BroomInjector. The
 * provider is keyed on the host activity, so every fragment of that activity that uses this lazy
 * gets the same instance.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.AppComponent
import help.HelpViewModel
import component.BroomInjector

class DisplayViewModelLazy(private val fragment: Fragment) : () -> HelpViewModel {
    /**
     * Throws IllegalStateException while BroomInjector.component is still null.
     */
    override fun invoke() = checkNotNull(BroomInjector.component) {
        "BroomInjector is not initialized, please call BroomInjector.initialize() first."
    }.let {
        ViewModelProvider(fragment.requireActivity(), DisplayViewModelFactory(it))
            .get(HelpViewModel::class.java)
    }

    /* region Factory */
    private class DisplayViewModelFactory(
        private val appComponent: AppComponent,
    ) : ViewModelProvider.Factory {
        /**
         * The factory ignores modelClass and always returns displayViewModel, cast unchecked to
         * the requested type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            appComponent.viewModelComponent()
                .displayViewModel() as T
    }
    /* endregion */
}
