package app.di7

import android.content.Context
import android.content.res.Resources
import app.auth3.AuthCache
import app.reminder.ActivityProvider
import app.reminder.ReminderHandler
import nl.norvovo.shared.data.reminder.ReminderRepository
import preferences.PreferencesRepository
import session.LogOutListener
import session.RestoreProfileFailureListener
import startup.StartupHelper

/**
 * The app-wide object graph: what lives as long as the application. The program's components
 * (TvComponent) are built on top of it.
 */
interface AppComponent {

    fun getContext(): Context

    fun resources(): Resources

    fun startupHelper(): StartupHelper

    fun preferencesRepository(): PreferencesRepository

    fun authCache(): AuthCache

    fun logOutListener(): LogOutListener

    fun restoreProfileFailureListener(): RestoreProfileFailureListener

    fun activityProvider(): ActivityProvider

    fun reminderRepository(): ReminderRepository

    fun reminderHandler(): ReminderHandler
}
