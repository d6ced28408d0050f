package nl.norvovo.mobile.app.di.mobile

import androidx.fragment.app.FragmentActivity
import component.ViewModelComponent
import di.AppComponent

/**
 * Graph of one mobile activity, built on the app-wide graph.
 */
class MobileComponent(
    val parent: MobileAppComponent,
    val activity: FragmentActivity,
) : AppComponent {

    override fun viewModelComponent(): ViewModelComponent = parent.viewModelComponent()
}
