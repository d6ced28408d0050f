/*
 * Builds an activity's MobileComponent, whose view models come from the app graph's single view
 * model component.
 */
package nl.norvovo.mobile.app.di.mobile

import androidx.fragment.app.FragmentActivity

/**
 * Builds the [MobileComponent] of an activity.
 */
object MobileComponentFactory {

    fun builder(): Builder = Builder

    object Builder {
        fun create(parent: MobileAppComponent, activity: FragmentActivity): MobileComponent =
            MobileComponent(parent, activity)
    }
}
