/*
 * Supplies the AnalyticsViewModel from the BroomInjector graph. It is stored in the fragment's own
 * ViewModelStore, so each fragment gets its own instance, which lives as long as that fragment.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.AppComponent
import component.BroomInjector
import tracking.AnalyticsViewModel

class EventViewModelLazy(private val fragment: Fragment) : () -> AnalyticsViewModel {
    /**
     * Fails with IllegalStateException if BroomInjector has no component yet.
     */
    override fun invoke() = checkNotNull(BroomInjector.component) {
        "BroomInjector is not initialized, please call BroomInjector.initialize() first."
    }.let {
        ViewModelProvider(fragment, EventViewModelFactory(it))
            .get(AnalyticsViewModel::class.java)
    }

    /* region Factory */
    private class EventViewModelFactory(
        private val appComponent: AppComponent,
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not consulted; eventViewModel is returned and cast unchecked to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            appComponent.viewModelComponent()
                .eventViewModel() as T
    }
    /* endregion */
}
