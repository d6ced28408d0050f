package app.di7

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.reminder.ActivityProvider
import app.reminder.ReminderHandler
import app.session.SessionResetter
import nl.norvovo.shared.data.reminder.ReminderRepository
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
