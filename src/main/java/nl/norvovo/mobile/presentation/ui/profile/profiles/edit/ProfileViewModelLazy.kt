/*
 * Supplies the profile ContentViewModel from the BroomInjector graph. It is keyed on the host
 * activity, so the instance is shared with other users in that activity and outlives this
 * fragment's view.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.AppComponent
import component.BroomInjector
import profileedit.ContentViewModel

class ProfileViewModelLazy(private val fragment: Fragment) : () -> ContentViewModel {
    /**
     * Throws IllegalStateException when BroomInjector.component is null; requireActivity throws if
     * the fragment is not attached.
     */
    override fun invoke() = checkNotNull(BroomInjector.component) {
        "BroomInjector is not initialized, please call BroomInjector.initialize() first."
    }.let {
        ViewModelProvider(fragment.requireActivity(), ProfileViewModelFactory(it))
            .get(ContentViewModel::class.java)
    }

    /* region Factory */
    private class ProfileViewModelFactory(
        private val appComponent: AppComponent,
    ) : ViewModelProvider.Factory {
        /**
         * Returns contentViewModel for any requested class through an unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            appComponent.viewModelComponent()
                .contentViewModel() as T
    }
    /* endregion */
}
