package nl.norvovo.mobile.app.di.mobile

import android.app.Application

/**
 * App-wide graph of the mobile program: one session component for the whole process.
 */
class MobileAppComponent(val application: Application) {

    private val sessionComponent = SessionComponent()

    fun sessionComponent(): SessionComponent = sessionComponent
}
