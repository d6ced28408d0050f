package nl.norvovo.mobile.app.di.mobile

import androidx.fragment.app.FragmentActivity

/**
 * Graph of one mobile activity, built on the app-wide graph.
 */
class MobileComponent(
    val parent: MobileAppComponent,
    val activity: FragmentActivity,
) {
    fun sessionComponent(): SessionComponent = parent.sessionComponent()
}
