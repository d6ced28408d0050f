/*
 * Supplies the PinInputPresenter scoped to the given fragment, a ViewModel that the AppComponent's
 * view-model component builds only when the fragment's store has none yet.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import component.ViewModelComponent
import pininput.PinInputPresenter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LazyPinInputPresenter(private val fragment: Fragment) : () -> PinInputPresenter {
    override operator fun invoke(): PinInputPresenter {
        val appComponent: AppComponent? = BroomInjector.getAppComponent()
        if (appComponent != null) {
            return ViewModelProvider(
                fragment,
                PinInputPresenterFactory(appComponent)
            )[PinInputPresenter::class.java]
        }
        // Reached only when BroomInjector holds no AppComponent, so invoking this before the
        // injector is set up fails immediately.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class PinInputPresenterFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException if the view-model component is not a
            // ViewModelComponent; modelClass is ignored.
            return (appComponent.getViewModelComponent() as ViewModelComponent).pinInputPresenter() as T
        }
    }
}
