package nl.norvovo.mobile.app.di.mobile

import androidx.fragment.app.FragmentActivity
import component.ViewModelComponent
import di.AppComponent

/**
 * Graph of one mobile activity, built on the app-wide graph. Screens that take it for the view
 * model part of the graph get the app-wide view model component's view models.
 */
class MobileComponent(
    val parent: MobileAppComponent,
    val activity: FragmentActivity,
) : AppComponent, ViewModelComponent by parent.viewModelComponent() {

    override fun viewModelComponent(): ViewModelComponent = parent.viewModelComponent()
}
