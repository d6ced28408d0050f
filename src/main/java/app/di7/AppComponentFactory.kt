package app.di7

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.auth3.AuthCache
import app.di5.AppModule
import app.mapper2.OptionMapper
import app.reminder.ActivityProvider
import app.reminder.ReminderHandler
import app.session.SessionResetter
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import nl.norvovo.shared.data.reminder.ReminderRepository
import preferences.PreferencesRepository
import session.LogOutListener
import session.RestoreProfileFailureListener
import startup.StartupHelper

/**
 * Builds the [AppComponent] for an application: `AppComponentFactory.factory().create(app)`.
 */
class AppComponentFactory private constructor() {

    fun create(application: Application): AppComponent = AppComponentImpl(application)

    /**
     * Objects shared by every screen (stored settings, the log-out and profile-restore listeners)
     * are made once here; the program's components ask for them on every build.
     */
    private class AppComponentImpl(private val application: Application) : AppComponent {

        private val appModule = AppModule()

        private val preferencesRepository: PreferencesRepository by lazy {
            appModule.bindPreferencesRepository(
                PreferencesDataRepository(appModule.providePreferences(application), OptionMapper()),
            )
        }

        private val authCache = AuthCache()

        private val logOutListener = LogOutListener()

        private val restoreProfileFailureListener = RestoreProfileFailureListener()

        override fun getContext(): Context = application

        override fun resources(): Resources = application.resources

        override fun startupHelper(): StartupHelper = StartupHelper(SessionResetter())

        override fun preferencesRepository(): PreferencesRepository = preferencesRepository

        override fun authCache(): AuthCache = authCache

        override fun logOutListener(): LogOutListener = logOutListener

        override fun restoreProfileFailureListener(): RestoreProfileFailureListener = restoreProfileFailureListener

        /** Made with the component, at the application's start, so it sees the first activity resume. */
        private val activityProvider = ActivityProvider(application)

        private val reminderRepository by lazy { ReminderRepository(application) }

        override fun activityProvider(): ActivityProvider = activityProvider

        override fun reminderRepository(): ReminderRepository = reminderRepository

        override fun reminderHandler(): ReminderHandler = ReminderHandler(reminderRepository)
    }

    companion object {
        @JvmStatic
        fun factory(): AppComponentFactory = AppComponentFactory()
    }
}
