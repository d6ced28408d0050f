package nl.norvovo.mobile.app.di.mobile

import androidx.fragment.app.FragmentActivity
import component.BroomComponent

/**
 * Graph of one mobile activity, built on the app-wide graph.
 */
class MobileComponent(
    val parent: MobileAppComponent,
    val activity: FragmentActivity,
) : BroomComponent
