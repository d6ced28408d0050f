package nl.norvovo.mobile.app.di.mobile

import androidx.fragment.app.FragmentActivity
import component.BroomComponent

/**
 * Graph of one mobile activity, built on the app-wide graph: the screens' view models come from
 * the app-wide view model component.
 */
class MobileComponent(
    val parent: MobileAppComponent,
    val activity: FragmentActivity,
) : BroomComponent by parent.viewModelComponent()
