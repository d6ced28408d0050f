/*
 * Holds the base event type of the mobile screens and the shared catalogue of events and screens
 * built on it. An instance stores category, name, label and properties unchanged. toAnalyticsEvent
 * converts each property with toParam and passes them, in order, with the other three values to a
 * TrackedEvent. Its return type is the AnalyticsEvent imported explicitly from app.analytics2, not
 * this package's subclass. ItemEvent fixes how a title and subtitle become the label. The grouping
 * objects only namespace event classes, several of which report the same name. Screens are
 * AnalyticsScreen instances, so they fit wherever an AnalyticsEvents is taken.
 */
package analytics

import app.analytics2.AnalyticsEvent
import app.analytics2.EventCategory
import app.analytics2.TrackedEvent

/**
 * An event of the mobile screens: [name] says what happened, [label] what it concerns (a title, a
 * choice), [properties] are sent with it. AnalyticsViewModel.track reports it through the app's
 * event tracker. AnalyticsAction, AnalyticsEvent and AnalyticsScreen are kinds of it.
 */
open class AnalyticsEvents(
    val category: EventCategory,
    val name: String,
    val label: String? = null,
    vararg val properties: AnalyticsProperty,
) {

    /** The event as the app's tracker takes it. */
    fun toAnalyticsEvent(): AnalyticsEvent =
        TrackedEvent(category, name, label, *properties.map { it.toParam() }.toTypedArray())

    /** Events about one item carry its title and subtitle as label, joined with a dash. */
    open class ItemEvent(category: EventCategory, name: String, title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
        AnalyticsEvents(category, name, listOfNotNull(title, subtitle).filter { it.isNotEmpty() }.joinToString("-"), *properties)

    /**
     * The Click classes take non-null titles, so callers must resolve a title first. An empty
     * string is still dropped from the label.
     */
    object Click {
        class Live(title: String, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_live", title, null, *properties)
        class Series(title: String, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", title, null, *properties)
        class SeriesShortcut(title: String, subtitle: String, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series_shortcut", title, subtitle, *properties)
        // workflowDetail and itemDetail fill the title and subtitle slots, so "detail" and "Movie"
        // give the label "detail-Movie".
        class Share(workflowDetail: String, itemDetail: String, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "share", workflowDetail, itemDetail, *properties)
        class Video(title: String, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
    }

    /**
     * ItemClick, Item, PlayEvent and Playback repeat the event names used by Click.
     * toAnalyticsEvent sends only category, name, label and properties, never the class, so
     * reports from these groups look alike.
     */
    object ItemClick {
        class Live(title: String, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_live", title, null, *properties)
        class Series(title: String, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", title, null, *properties)
        class Video(title: String, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
    }

    object Item {
        class SeriesClicked(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", title, null, *properties)
        class VideoClicked(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
        /**
         * Reports play_content like Play.Started, but with no subtitle in the label.
         */
        class VideoPlayStarted(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "play_content", title, null, *properties)
    }

    object Interaction {
        /**
         * The only event here named open_content.
         */
        class ContentClick(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_content", title, null, *properties)
    }

    object Play {
        class Started(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "play_content", title, subtitle, *properties)
    }

    object PlayEvent {
        /**
         * The channel fills the title slot, so it alone is the label.
         */
        class LiveStart(channel: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_live", channel, null, *properties)
        /**
         * id fills the title slot, so the label is the id.
         */
        class SeriesPlay(id: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", id, null, *properties)
        class VideoPlay(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
    }

    object Playback {
        class Live(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_live", title, null, *properties)
        class TrendingSeries(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", title, null, *properties)
        class Video(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
    }

    /** The properties under the name some screens reach them by. */
    object Property {
        /**
         * Each call builds a new AnalyticsProperty. For example, Property.Id(42) gives key "id"
         * with value "42", and a null argument gives a null value.
         */
        val Id: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Id(it) }
        val Origin: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Origin(it) }
        val Position: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Position(it) }
        val Provider: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Provider(it) }
        val Source: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Source(it) }
        val Subtitle: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Subtitle(it) }
        val Title: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Title(it) }
        val Type: (Any?) -> AnalyticsProperty = { AnalyticsProperty.Type(it) }
    }

    /** A row's "see all" was chosen: [type] says which overview opens, [playbackSource] which row it opens from. */
    open class OverviewOpened(playbackSource: PlaybackSource, type: Any?) : AnalyticsEvents(
        EventCategory.CONTENT_INTERACTION, "open_overview", playbackSource.value,
        AnalyticsProperty.Source(playbackSource.value), AnalyticsProperty.Type(type?.toString()?.lowercase()),
    )
    /**
     * OpenOverview, Overview and ContentViewed add nothing to OverviewOpened. All of them report
     * open_overview with the source value as both the label and the source property. The type is
     * sent lowercased: a type printing as "SERIES" is sent as "series", and null becomes a null
     * value.
     */
    class OpenOverview(playbackSource: PlaybackSource, type: Any?) : OverviewOpened(playbackSource, type)
    class Overview(playbackSource: PlaybackSource, type: Any?) : OverviewOpened(playbackSource, type)
    /**
     * format takes the type slot, so it is lowercased the same way.
     */
    class ContentViewed(source: PlaybackSource, format: Any?) : OverviewOpened(source, format)

    /**
     * The title is the label as given, null included. No ItemEvent filtering applies.
     */
    class NotificationOpened(title: String?) : AnalyticsEvents(EventCategory.PROFILE, "notification_opened", title)
    class NotificationViewed(title: String?) : AnalyticsEvents(EventCategory.PROFILE, "notification_viewed", title)
    /**
     * name becomes the label and id goes out as the id property.
     */
    class UpsellSelected(name: String?, id: String?) : AnalyticsEvents(EventCategory.NAVIGATION, "upsell_selected", name, AnalyticsProperty.Id(id))

    /**
     * Singleton events with no label or properties; each report reuses the same instance.
     */
    object AboutClick : AnalyticsEvents(EventCategory.PROFILE, "about_click")
    object HelpClick : AnalyticsEvents(EventCategory.PROFILE, "help_click")
    object HelpOpen : AnalyticsEvents(EventCategory.PROFILE, "help_open")
    /**
     * LogOut (logout) and LoggedOut (profile_logged_out) are separate event names.
     */
    object LogOut : AnalyticsEvents(EventCategory.PROFILE, "logout")
    object LoggedIn : AnalyticsEvents(EventCategory.PROFILE, "profile_logged_in")
    object LoggedOut : AnalyticsEvents(EventCategory.PROFILE, "profile_logged_out")
    object UpsellOpened : AnalyticsEvents(EventCategory.NAVIGATION, "upsell_opened")

    object ScreenAction {
        // Plain AnalyticsEvents values rather than subclasses. They are created once, when
        // ScreenAction is first accessed.
        val HELP = AnalyticsEvents(EventCategory.PLAYER_INTERACTION, "help")
        val HELP_CENTER = AnalyticsEvents(EventCategory.PLAYER_INTERACTION, "help_center")
    }

    object ScreenEventType {
        /**
         * Same screen name and section as ProfileSelect, so reports of the two look alike.
         */
        val SELECT_PROFILE_TABLET = AnalyticsScreen("profiles_selection", app.analytics2.Section.Profiles)
    }

    object ProfileEdit {
        val VIEW = AnalyticsScreen("edit_profile_detail", app.analytics2.Section.Profiles)
    }

    object Welcome {
        val VIEW = AnalyticsScreen("welcome", app.analytics2.Section.Login)
    }

    object Screens {
        val LOGIN = AnalyticsScreen("login_username", app.analytics2.Section.Login)
    }

    object Screen {
        val Notifications = AnalyticsScreen("profile_notifications", app.analytics2.Section.Profile)
        val ForgotPassword = AnalyticsScreen("forgot_password", app.analytics2.Section.Login)
    }

    object ProfileSelect : AnalyticsScreen("profiles_selection", app.analytics2.Section.Profiles)
    object Settings : AnalyticsScreen("profile_settings", app.analytics2.Section.Profile)
    object ScreenView : AnalyticsScreen("help", app.analytics2.Section.Profile)
    /**
     * EpgAll and EpgTablet both report "epg" in the Epg section.
     */
    object EpgAll : AnalyticsScreen("epg", app.analytics2.Section.Epg)
    object EpgTablet : AnalyticsScreen("epg", app.analytics2.Section.Epg)

    companion object {
        val SCREEN_PROFILE_MANAGE = AnalyticsScreen("edit_profile_overview", app.analytics2.Section.Profiles)
        /**
         * An alias: the same instance as SCREEN_PROFILE_MANAGE, not a copy.
         */
        val PROFILE_MANAGE_SCREEN = SCREEN_PROFILE_MANAGE
    }
}
