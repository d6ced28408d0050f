package app.di7

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.session.SessionResetter
import startup.StartupHelper

/**
 * Builds the [AppComponent] for an application: `AppComponentFactory.factory().create(app)`.
 */
class AppComponentFactory private constructor() {

    fun create(application: Application): AppComponent = AppComponentImpl(application)

    private class AppComponentImpl(private val application: Application) : AppComponent {

        override fun getContext(): Context = application

        override fun resources(): Resources = application.resources

        override fun startupHelper(): StartupHelper = StartupHelper(SessionResetter())
    }

    companion object {
        @JvmStatic
        fun factory(): AppComponentFactory = AppComponentFactory()
    }
}
