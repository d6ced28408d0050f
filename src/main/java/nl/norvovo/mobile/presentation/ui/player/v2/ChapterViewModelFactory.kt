/*
 * Gives a ViewModelProvider the chapter view model, built by the AppComponent's view-model
 * component.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChapterViewModelFactory(private val appComponent: AppComponent) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, so this factory fits only requests for the chapter view
        // model.
        return appComponent.getViewModelComponent().chapterViewModel() as T
    }
}
