package nl.norvovo.mobile.app.di.mobile

import app.di7.AppComponent

/**
 * App-wide graph of the mobile program: the shared [AppComponent] plus one session component for
 * the whole process.
 */
class MobileAppComponent(parent: AppComponent) : AppComponent by parent {

    private val sessionComponent = SessionComponent()

    fun sessionComponent(): SessionComponent = sessionComponent
}
