package component

import app.analytics5.AnalyticsViewModel
import appconfig.AppConfigViewModel
import help.HelpViewModel
import profilecontinue.ProfileContinueViewModel
import startup.StartupViewModel
import tour.TourViewModel

/**
 * The part of the object graph that builds view models, for screens that ask for it by this name.
 */
interface ViewModelComponent {

    fun startupViewModel(): StartupViewModel

    fun appConfigViewModel(): AppConfigViewModel

    fun profileContinueViewModel(): ProfileContinueViewModel

    fun helpViewModel(): HelpViewModel

    fun analyticsViewModel(): AnalyticsViewModel

    fun tourViewModel(): TourViewModel
}
