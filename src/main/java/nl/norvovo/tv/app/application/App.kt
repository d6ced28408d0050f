/*
 * Application subclass that builds the app's dependency component on first use and, in onCreate,
 * initialises Firebase, runs the startup helper and installs a Timber tree that forwards warnings
 * and errors to Crashlytics. Both the component and the startup helper are lazy, so the first read
 * of startupHelper inside initLibraries also creates the component.
 */
package nl.norvovo.tv.app.application

import android.app.Application
import android.util.Log
import app.di7.AppComponent
import app.di7.AppComponentFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import startup.StartupHelper
import timber.log.Timber

class App : Application() {

    private val appComponentLazy = lazy { createComponent() }

    val appComponent: AppComponent by appComponentLazy

    private val startupHelperLazy = lazy { appComponent.startupHelper() }

    private val startupHelper: StartupHelper by startupHelperLazy

    private fun createComponent() = AppComponentFactory.factory().create(this)

    override fun onCreate() {
        super.onCreate()
        initLibraries()
    }

    private fun initLibraries() {
        // Firebase is set up before the startup helper runs and before the Crashlytics tree is
        // planted, because that tree calls FirebaseCrashlytics on every warning or error.
        FirebaseApp.initializeApp(this)
        startupHelper.start()
        Timber.plant(CrashlyticsTree())
    }

    /**
     * Reports warnings and errors to Crashlytics.
     */
    private class CrashlyticsTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            // Only WARN and ERROR pass; each is wrapped in a new Exception whose message joins tag
            // and message with a colon, with the original throwable as cause.
            if (priority == Log.WARN || priority == Log.ERROR) {
                FirebaseCrashlytics.getInstance().recordException(Exception("$tag: $message", throwable))
            }
        }
    }
}
