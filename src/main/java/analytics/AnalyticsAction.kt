/*
 * Defines the catalogue of user actions as subclasses of AnalyticsEvents, each fixing a category
 * and event name. Where an action carries data, the label is derived from constructor arguments.
 * Fixed actions are singletons, either objects or vals inside nested grouping objects, while
 * actions with data are classes built per event. label joins titles for the content and player
 * events.
 */
package analytics

import app.analytics2.EventCategory

/** Something the user did on a mobile screen, reported as an event through AnalyticsViewModel.track. */
open class AnalyticsAction(category: EventCategory, name: String, label: String? = null, vararg properties: AnalyticsProperty) :
    AnalyticsEvents(category, name, label, *properties) {

    /**
     * Several singletons share a category and name, such as ADD_PROFILE and ProfileAdd
     * (profiles_new) or PROFILE_CLICK and ProfileManage (profiles_edit), so they report identical
     * events.
     */
    object ADD_PROFILE : AnalyticsAction(EventCategory.PROFILES, "profiles_new")
    object PROFILE_CLICK : AnalyticsAction(EventCategory.PROFILES, "profiles_edit")
    object ProfileAdd : AnalyticsAction(EventCategory.PROFILES, "profiles_new")
    object ProfileManage : AnalyticsAction(EventCategory.PROFILES, "profiles_edit")
    object ProfileSelect : AnalyticsAction(EventCategory.PROFILES, "profiles_switch")
    object ProfileSelected : AnalyticsAction(EventCategory.PROFILES, "profiles_select")
    object ChromecastHdOn : AnalyticsAction(EventCategory.PROFILE, "chromecast_hd_on")
    object ChromecastHdOff : AnalyticsAction(EventCategory.PROFILE, "chromecast_hd_off")
    object HideContentOn : AnalyticsAction(EventCategory.PROFILE, "upsell_not_entitled_channels_hide")
    object HideContentOff : AnalyticsAction(EventCategory.PROFILE, "upsell_not_entitled_channels_show")
    object HelpClick : AnalyticsAction(EventCategory.PROFILE, "help_click")
    object HelpCenterClick : AnalyticsAction(EventCategory.PROFILE, "help_center_click")
    object LogInClick : AnalyticsAction(EventCategory.LOGIN, "proceed_to_login")
    object LogOutConfirm : AnalyticsAction(EventCategory.PROFILE, "logout")
    /**
     * Unlike the other singletons, this one sets a label, help.
     */
    object ScreenView : AnalyticsAction(EventCategory.NAVIGATION, "screen_view", "help")
    object PrimeTimeSelected : AnalyticsAction(EventCategory.EPG, "prime_time")
    object ShowAllSelected : AnalyticsAction(EventCategory.EPG, "show_all")
    object UpsellClicked : AnalyticsAction(EventCategory.NAVIGATION, "upsell_cta_upgrade")

    /** The origin reported when a screen names none. */
    object Default : AnalyticsAction(EventCategory.NAVIGATION, "default") {
        // Matches the event name given to the constructor.
        const val value = "default"
    }

    /**
     * A null channel id gives a null label; any other value is reported through its toString.
     */
    class ChannelSelected(channelId: Any?) : AnalyticsAction(EventCategory.EPG, "switch_channel", channelId?.toString())
    class DaySelected(day: Any?) : AnalyticsAction(EventCategory.EPG, "switch_day", day?.toString())
    class SelectDay(day: Any?) : AnalyticsAction(EventCategory.EPG, "switch_day", day?.toString())
    /**
     * This and LoginSuccess label the event with the enum constant's name in lower case, so
     * LoginSuccess(LoginMethod.USERNAME) reports successful_login with label username.
     */
    class SocialClick(network: Enum<*>) : AnalyticsAction(EventCategory.PROFILE, "social_click", network.name.lowercase())
    class LoginSuccess(method: Enum<*>) : AnalyticsAction(EventCategory.LOGIN, "successful_login", method.name.lowercase())
    /**
     * Null parts are left out and the rest joined by a hyphen: (Sport, null) gives Sport, (Sport,
     * Extra) gives Sport-Extra, and two nulls give an empty label rather than none. Empty strings
     * are kept, unlike in label, so ("", Extra) gives -Extra.
     */
    class UpsellShown(title: String?, subtitle: String?) :
        AnalyticsAction(EventCategory.NAVIGATION, "upsell_shown", listOfNotNull(title, subtitle).joinToString("-"))

    object Profile {
        /**
         * Shared instances created when Profile is first accessed. PROFILE_LARGE reports the same
         * profiles_select event as ProfileSelected.
         */
        val DELETE = AnalyticsAction(EventCategory.PROFILES, "profiles_remove")
        val PROFILE_LARGE = AnalyticsAction(EventCategory.PROFILES, "profiles_select")
    }

    object Notifications {
        val MarkAllAsRead = AnalyticsAction(EventCategory.PROFILE, "notifications_mark_all_read")
    }

    object SignUp {
        val CLICK = AnalyticsAction(EventCategory.LOGIN, "sign_up")
    }

    object Continue {
        val CLICK = AnalyticsAction(EventCategory.LOGIN, "proceed_to_login")
    }

    object Password {
        val ResetSubmit = AnalyticsAction(EventCategory.LOGIN, "password_reset_submit")
    }

    object Interaction {
        class PlayClicked(action: Any?, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.CONTENT_INTERACTION, "play_content", action?.toString(), *properties)
        class SelectedSimilarShows(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.CONTENT_INTERACTION, "open_similar", label(title, subtitle), *properties)
        class WatchlistAdded(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.CONTENT_INTERACTION, "add_to_watchlist", label(title, subtitle), *properties)
        class WatchlistRemoved(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.CONTENT_INTERACTION, "remove_from_watchlist", label(title, subtitle), *properties)
    }

    object Player {
        class PlayerOpened(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.PLAYER_INTERACTION, "player_opened", label(title, subtitle), *properties)
    }

    object Playback {
        class ChapterSelected(index: Int, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.PLAYER_INTERACTION, "chapter_select", index.toString(), *properties)
        /**
         * The label is the epgId, and a current_time property is placed ahead of the track
         * properties in the event.
         */
        class PlayStart(epgId: String?, currentTime: String?, trackInfos: Array<AnalyticsProperty>) :
            AnalyticsAction(EventCategory.CONTENT_INTERACTION, "play_content", epgId, AnalyticsProperty("current_time", currentTime), *trackInfos)
    }

    object Chapters {
        /**
         * Reports the same chapter_select event as Playback.ChapterSelected, but labels it with
         * the offset's toString, or with no label when the offset is null.
         */
        class Selected(offset: Any?, vararg properties: AnalyticsProperty) :
            AnalyticsAction(EventCategory.PLAYER_INTERACTION, "chapter_select", offset?.toString(), *properties)
    }

    object Video {
        class Play(title: String?, subtitle: String?, trackInfos: Array<AnalyticsProperty>) :
            AnalyticsAction(EventCategory.CONTENT_INTERACTION, "play_content", label(title, subtitle), *trackInfos)
    }

    private companion object {
        /**
         * Drops null and empty parts and joins the rest with a hyphen: (Title, Sub) gives
         * Title-Sub, (Title, "") gives Title, and (null, null) gives an empty string.
         */
        fun label(title: String?, subtitle: String?): String =
            listOfNotNull(title, subtitle).filter { it.isNotEmpty() }.joinToString("-")
    }
}
