package analytics

import app.analytics2.Destination
import app.analytics2.EventCategory
import app.analytics2.Section
import app.analytics2.TrackedScreen

/**
 * A screen of the mobile program: [value] names it, [section] is the app section it belongs to.
 * AnalyticsViewModel.trackScreen reports it as a screen view; handed to track it is reported as a
 * "screen_view" event. The screens also reach this type as Screen.
 */
open class AnalyticsScreen(val value: String, val section: Section, vararg properties: AnalyticsProperty) :
    AnalyticsEvents(EventCategory.NAVIGATION, "screen_view", value, *properties) {

    val trackingName: String get() = value

    /** The screen as the app's screen tracker takes it. */
    fun toDestination(): Destination = TrackedScreen(section, value)

    object PLAYER : AnalyticsScreen("player", Section.Player)
    object Home : AnalyticsScreen("home", Section.Home)
    /** The placement home, the first screen of the mobile navigation. */
    object Navigation : AnalyticsScreen("home", Section.Home)
    object Search : AnalyticsScreen("search", Section.Search)
    object EpgPrimeTime : AnalyticsScreen("epg_prime_time", Section.Epg)

    object Participant {
        object Npo : AnalyticsScreen("participant_npo", Section.Home)
        object Rpo : AnalyticsScreen("participant_rpo", Section.Home)
        object Rtl : AnalyticsScreen("participant_rtl", Section.Home)
        object Sbs : AnalyticsScreen("participant_sbs", Section.Home)
    }

    class SeriesDetail(id: String?, title: String?) :
        AnalyticsScreen("series_detail", Section.Detail, AnalyticsProperty.SeriesId(id), AnalyticsProperty.Title(title))
}
