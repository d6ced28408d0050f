package component

import app.analytics5.AnalyticsViewModel
import appconfig.AppConfigViewModel
import help.HelpViewModel
import nl.norvovo.mobile.presentation.ui.options.OptionsViewModel
import profilecontinue.ProfileContinueViewModel
import startup.StartupViewModel
import tour.TourViewModel
import viewmodels.ItemListViewModel
import viewmodels.SelectionViewModel

/**
 * The part of the object graph that builds view models, for screens that ask for it by this name.
 */
interface ViewModelComponent {

    fun startupViewModel(): StartupViewModel

    fun appConfigViewModel(): AppConfigViewModel

    fun profileContinueViewModel(): ProfileContinueViewModel

    fun helpViewModel(): HelpViewModel

    fun tourViewModel(): TourViewModel

    fun itemListViewModel(): ItemListViewModel

    fun selectionViewModel(): SelectionViewModel

    fun createOptionsViewModel(): OptionsViewModel

    fun createAnalyticsViewModel(): AnalyticsViewModel
}
