package nl.norvovo.mobile.app.application

import android.app.Application
import app.di7.AppComponentFactory
import com.google.firebase.FirebaseApp
import nl.norvovo.mobile.app.di.mobile.MobileAppComponent

/**
 * Application of the mobile program. The app-wide graph is built on first access.
 */
class App : Application() {

    private val appComponent by lazy { MobileAppComponent(AppComponentFactory.factory().create(this)) }

    fun appComponent(): MobileAppComponent = appComponent

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        appComponent.startupHelper().start()
    }
}
