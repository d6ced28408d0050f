/*
 * Models analytics events as one sealed hierarchy rooted in AnalyticsEvent. Each subtype fixes an
 * EventCategory and an event name, and passes an optional label and any number of
 * AnalyticsEventParams dimensions up to the root constructor. Content, player and tile events go
 * through intermediate sealed classes that fix the category and build the label from a title and
 * subtitle with EventLabels.label. Events without arguments are objects, events with arguments are
 * classes, and the Player object offers screen-level factory functions that return the shared
 * player interaction events. Nothing here sends an event: callers construct one and read its four
 * properties.
 */
package app.analytics2

import app.screen.AnalyticsLinkType
import app.screen.PlayAction

/**
 * Base of every event. category, name and label are open, so a subclass that overrides one of them
 * replaces what it passed to this constructor for anyone reading the property. customDimensions is
 * a vararg property, so it is held as an array, and it is empty when a subclass passes none.
 * Because the class is sealed, a when over AnalyticsEvent can be exhaustive and has to be extended
 * whenever a subtype is added here.
 */
sealed class AnalyticsEvent(
    open val category: EventCategory,
    open val name: String,
    open val label: String? = null,
    vararg val customDimensions: AnalyticsEventParams,
) {

    //region Generic

    class NamedEvent(category: EventCategory, name: String) : AnalyticsEvent(category, name)
    /**
     * The error name becomes the event name and the label may be null. The category is PROFILES
     * whatever the error. As a plain class, two instances built from the same values are not
     * equal.
     */
    class ErrorEvent2(private val errorName: String, override val label: String?, vararg customDimensions: AnalyticsEventParams) :
        AnalyticsEvent(EventCategory.PROFILES, errorName, label, customDimensions = customDimensions)

    //endregion

    //region Login

    data object ProceedToLogin : AnalyticsEvent(EventCategory.LOGIN, "proceed_to_login")
    /**
     * Data objects give a readable toString, and every reference is the single instance, so these
     * events can be matched with == or is.
     */
    data object ProceedToUsernameLogin : AnalyticsEvent(EventCategory.LOGIN, "proceed_to_username_login")

    /**
     * The link type's value becomes the label, so the login method is reported in the label rather
     * than in the name. As a data class, two events with the same loginMethod are equal.
     */
    data class SuccessfulLogin(private val loginMethod: AnalyticsLinkType) :
        AnalyticsEvent(EventCategory.LOGIN, "successful_login", loginMethod.value)

    //endregion

    //region Navigation

    data class OpenGenericContentOverview(
        private val contentSection: String?,
        private val overviewType: OverviewType,
    ) : AnalyticsEvent(
        category = EventCategory.NAVIGATION,
        name = if (overviewType == OverviewType.SHOW) "open_content_overview_show_all" else "open_content_overview_watch_all",
        label = null,
        AnalyticsEventParams.ContentSectionDimension(contentSection)
    )

    //endregion

    //region Profiles

    data object ProfilesEdit : AnalyticsEvent(EventCategory.PROFILES, "profiles_edit")
    /**
     * Profile actions carry no label or dimensions, so only the name tells them apart.
     */
    data object ProfilesNew : AnalyticsEvent(EventCategory.PROFILES, "profiles_new")
    data object ProfilesRemove : AnalyticsEvent(EventCategory.PROFILES, "profiles_remove")
    data object ProfilesSelect : AnalyticsEvent(EventCategory.PROFILES, "profiles_select")
    data object ProfilesSwitch : AnalyticsEvent(EventCategory.PROFILES, "profiles_switch")

    //endregion

    //region Search

    data class SearchSubmit(private val searchTerm: String) : AnalyticsEvent(EventCategory.SEARCH, "search_submit", searchTerm)
    /**
     * Carries no label, so any context travels only in the given dimensions, which may be empty.
     */
    class RecentSearchTermsRemoved(
        vararg customDimensions: AnalyticsEventParams,
    ) : AnalyticsEvent(EventCategory.SEARCH, "recent_search_terms_removed", customDimensions = customDimensions)

    /**
     * The term is sent as the label as given, so an empty term gives an empty label rather than a
     * null one.
     */
    class RecentSearchTermUsed(private val searchTerm: String, vararg customDimensions: AnalyticsEventParams) : AnalyticsEvent(EventCategory.SEARCH, name = "recent_search_term_used", label = searchTerm, customDimensions = customDimensions)
    /**
     * The caller's label is passed unchanged, and the category stays SEARCH wherever the error
     * came from.
     */
    class SearchResultsError(eventLabel: String, vararg customDimensions: AnalyticsEventParams) : AnalyticsEvent(EventCategory.SEARCH, name = "search_results_error", label = eventLabel, customDimensions = customDimensions)

    /**
     * The reported name is the string, so it ends in try_again even though the class name says
     * Retry.
     */
    data object SearchResultsErrorRetry : AnalyticsEvent(EventCategory.SEARCH, name = "search_results_error_try_again")

    /**
     * Uses the same label as SearchSubmit, the raw term, so the two can be told apart only by
     * name.
     */
    data class NoSearchResults(private val searchTerm: String) : AnalyticsEvent(EventCategory.SEARCH, name = "no_search_results", label = searchTerm)

    /**
     * The category name is sent only as the label. The event's own category stays SEARCH, and the
     * two values are unrelated.
     */
    data class OpenSearchCategory(private val categoryName: String) : AnalyticsEvent(
        category = EventCategory.SEARCH,
        name = "open_category",
        label = categoryName,
    )

    /**
     * Pairs with CancelOrderSelection and SelectOrderSelection below; all three share the SEARCH
     * category.
     */
    data object OpenOrderSelection : AnalyticsEvent(
        category = EventCategory.SEARCH,
        name = "open_order_selection",
    )

    /**
     * Name and category only; nothing records which order was current when the selection was
     * cancelled.
     */
    data object CancelOrderSelection : AnalyticsEvent(
        category = EventCategory.SEARCH,
        name = "cancel_order_selection",
    )

    /**
     * orderId goes into the label exactly as given; no lookup or formatting happens here.
     */
    data class SelectOrderSelection(private val orderId: String) : AnalyticsEvent(
        category = EventCategory.SEARCH,
        name = "select_order_selection",
        label = orderId,
    )

    /**
     * These are plain objects, not data objects, so toString falls back to the class name with a
     * hash instead of the bare name. Equality is still identity with the single instance. Neither
     * event carries a label or dimensions, so the filter that changed is not recorded.
     */
    object FilterSelect : AnalyticsEvent(
        category = EventCategory.SEARCH,
        name = "filter_select",
    )

    /**
     * Same shape as FilterSelect; only the name differs.
     */
    object FilterDeselect : AnalyticsEvent(
        category = EventCategory.SEARCH,
        name = "filter_deselect",
    )

    //endregion

    //region EPG

    data class SwitchDay(private val dayIndex: Int) : AnalyticsEvent(EventCategory.EPG, "switch_day", dayIndex.toString())

    //endregion

    //region Settings

    data object TvModeSettingOn : AnalyticsEvent(EventCategory.PROFILE, "settings_tvmode_on")
    /**
     * Settings toggles use PROFILE, a different constant from the PROFILES used by the profile and
     * error events above. Each setting has separate On and Off objects, so the state is in the
     * name, not the label.
     */
    data object TvModeSettingOff : AnalyticsEvent(EventCategory.PROFILE, "settings_tvmode_off")
    data object SurroundSoundSettingOn : AnalyticsEvent(EventCategory.PROFILE, "settings_surroundsound_on")
    data object SurroundSoundSettingOff : AnalyticsEvent(EventCategory.PROFILE, "settings_surroundsound_off")
    /**
     * Turning this setting on reports the _hide name and turning it off reports the _show name.
     * The names therefore describe the visible result rather than the switch position.
     */
    data object HideChannelsUnavailableSettingOn : AnalyticsEvent(EventCategory.PROFILE, "upsell_not_entitled_channels_hide")
    data object HideChannelsUnavailableSettingOff : AnalyticsEvent(EventCategory.PROFILE, "upsell_not_entitled_channels_show")
    data object HdStreamsSettingOn : AnalyticsEvent(EventCategory.PROFILE, "hd_streams_setting_on")
    data object HdStreamsSettingOff : AnalyticsEvent(EventCategory.PROFILE, "hd_streams_setting_off")
    data object MultimediaTunnelingSettingOn : AnalyticsEvent(EventCategory.PROFILE, "multimedia_tunneling_setting_on")
    data object MultimediaTunnelingSettingOff : AnalyticsEvent(EventCategory.PROFILE, "multimedia_tunneling_setting_off")
    /**
     * Logout sits with the settings events and shares their PROFILE category.
     */
    data object Logout : AnalyticsEvent(EventCategory.PROFILE, name = "logout")

    //endregion

    //region Content Interaction

    sealed class ContentInteractionEvent(override val name: String, private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
        AnalyticsEvent(category = EventCategory.CONTENT_INTERACTION, name, label = EventLabels.label(title, subtitle), customDimensions = customDimensions) {

        // The play action's value becomes the title and the subtitle is empty, so the label
        // depends only on the action. PlayerPlay also reports the name play and differs from this
        // event only by category.
        class PlayContent(private val playAction: PlayAction, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "play", title = playAction.value, subtitle = "", customDimensions = customDimensions)

        // Live events have no subtitle, so an empty string is passed for it; EventLabels.label
        // decides how that appears in the label.
        class OpenLive(private val title: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "open_live", title, subtitle = "", customDimensions = customDimensions)

        // Same shape as OpenLive; only the name differs.
        class OpenLivePopular(private val title: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "open_live_popular", title, subtitle = "", customDimensions = customDimensions)

        // Replay and VoD openings take both title and subtitle, so their labels carry both parts.
        class OpenReplay(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "open_replay", title, subtitle, customDimensions = customDimensions)

        class OpenVod(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "open_vod", title, subtitle, customDimensions = customDimensions)

        // Only the title is passed; the subtitle is empty.
        class OpenSeries(private val title: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "open_series", title, subtitle = "", customDimensions = customDimensions)

        // Adding to and removing from the watchlist build the same label, so only the name tells
        // the direction.
        class AddToWatchlist(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "add_to_watchlist", title, subtitle, customDimensions = customDimensions)

        class RemoveFromWatchlist(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "remove_from_watchlist", title, subtitle, customDimensions = customDimensions)

        // Tracked-series events pass only the title, whereas watchlist events also pass a
        // subtitle.
        class AddToTrackedSeries(private val title: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "add_to_tracked_series", title, subtitle = "", customDimensions = customDimensions)

        class RemoveFromTrackedSeries(private val title: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "remove_from_tracked_series", title, subtitle = "", customDimensions = customDimensions)

        // This event and RemoveFromLastViewed both take title and subtitle and differ only by
        // name.
        class RemoveFromContinueWatching(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "remove_from_continue_watching", title, subtitle, customDimensions = customDimensions)

        class RemoveFromLastViewed(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            ContentInteractionEvent(name = "remove_from_last_viewed", title, subtitle, customDimensions = customDimensions)
    }

    //endregion

    //region Player Interaction

    sealed class PlayerInteractionEvent(
        override val name: String,
        private val title: String,
        private val subtitle: String,
        vararg customDimensions: AnalyticsEventParams,
    ) : AnalyticsEvent(
        category = EventCategory.PLAYER_INTERACTION,
        name,
        label = EventLabels.label(title, subtitle),
        customDimensions = customDimensions,
    ) {

        //region Error

        class PlayerError(
            errorLabel: String?,
            private val title: String,
            private val subtitle: String,
            vararg customDimensions: AnalyticsEventParams,
        ) :
            PlayerInteractionEvent(name = "player_error", title, subtitle, customDimensions = customDimensions) {
            /**
             * Overrides the label the parent built from title and subtitle, so reading label
             * returns errorLabel, which may be null. Title and subtitle then have no effect on
             * what label returns.
             */
            override val label: String? = errorLabel
        }

        /**
         * The try-again and cancel events keep the title and subtitle label, unlike PlayerError,
         * so the error text is not repeated on them.
         */
        class PlayerErrorTryAgain(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "player_error_try_again", title, subtitle, customDimensions = customDimensions)

        class PlayerErrorCancel(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "player_error_cancel", title, subtitle, customDimensions = customDimensions)

        /**
         * Same name as the ProceedToLogin data object but under PLAYER_INTERACTION. Title and
         * subtitle are both empty, so the label carries no content.
         */
        class PlayerProceedToLogin(vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "proceed_to_login", title = "", subtitle = "", customDimensions = customDimensions)

        //endregion

        //region Play & pause

        class PlayerPlay(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(
                name = "play",
                title,
                subtitle,
                customDimensions = customDimensions,
            )

        /**
         * Pause, PlayerPlay and VideoPlay differ only in name; all three build the title and
         * subtitle label.
         */
        class Pause(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(
                name = "pause",
                title,
                subtitle,
                customDimensions = customDimensions,
            )

        /**
         * video_play is a separate name from play, and the chosen subclass decides which one is
         * reported.
         */
        class VideoPlay(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(
                name = "video_play",
                title,
                subtitle,
                customDimensions = customDimensions,
            )

        class Rewatch(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "rewatch", title, subtitle, customDimensions = customDimensions)

        class SwitchToRestart(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "switch_to_restart", title, subtitle, customDimensions = customDimensions)

        /**
         * Reached directly or through Player.WatchLiveClicked, which returns this class.
         */
        class SwitchToLive(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "switch_to_live", title, subtitle, customDimensions = customDimensions)

        //endregion

        //region Seeking

        class SeekBarDraggedForwards(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "seek_bar_dragged_forwards", title, subtitle, customDimensions = customDimensions)

        /**
         * Dragging the seek bar and button seeks have separate names per direction, four in all,
         * with identical labels. The direction is encoded only in the name.
         */
        class SeekBarDraggedBackwards(
            private val title: String,
            private val subtitle: String,
            vararg customDimensions: AnalyticsEventParams,
        ) :
            PlayerInteractionEvent(name = "seek_bar_dragged_backwards", title, subtitle, customDimensions = customDimensions)

        class SeekForward(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "seek_forward", title, subtitle, customDimensions = customDimensions)

        class SeekBackward(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "seek_backward", title, subtitle, customDimensions = customDimensions)

        /**
         * Filed among the seeking events but has its own name.
         */
        class SwipeChannel(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "swipe_channel", title, subtitle, customDimensions = customDimensions)

        // endregion

        // region Play Next VoD

        class PlayNextVodAccepted(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "play_next_vod_accepted", title, subtitle, customDimensions = customDimensions)

        /**
         * Player.PlayNextClosed returns this event, and Player.PlayNextClicked returns
         * PlayNextVodAccepted.
         */
        class PlayNextVodDismissed(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "play_next_vod_dismissed", title, subtitle, customDimensions = customDimensions)

        // endregion

        // region Still Watching

        class StillWatchingPresented(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "still_watching_presented", title, subtitle, customDimensions = customDimensions)

        /**
         * Presented, continued and stopped each have their own name and the same label form.
         */
        class StillWatchingContinued(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "still_watching_continued", title, subtitle, customDimensions = customDimensions)

        class StillWatchingStopped(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "still_watching_stopped", title, subtitle, customDimensions = customDimensions)

        // endregion

        // region CC

        class EnableSubtitles(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "enable_subtitles", title, subtitle, customDimensions = customDimensions)

        /**
         * Enabling and disabling are separate names, like the settings events. The subtitle
         * argument here is only the second part of the label.
         */
        class DisableSubtitles(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "disable_subtitles", title, subtitle, customDimensions = customDimensions)

        // endregion

        // region Chapter

        class ChapterSelect(i: Int, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "chapter_select", (i + 1).toString(), subtitle = "", customDimensions = customDimensions)

        /**
         * As with ChapterSelect, the title is i + 1 as text, with an empty subtitle: i = 0 gives
         * "1" and i = 4 gives "5".
         */
        class ChapterNext(i: Int, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "chapter_next", (i + 1).toString(), subtitle = "", customDimensions = customDimensions)

        /**
         * Uses the same i + 1 rule, so the reported number does not depend on which direction was
         * taken.
         */
        class ChapterPrevious(i: Int, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "chapter_previous", (i + 1).toString(), subtitle = "", customDimensions = customDimensions)

        // endregion

        // region Zapper

        class OpenZapper(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "open_zapper", title, subtitle, customDimensions = customDimensions)

        /**
         * Player.PinShown returns this event, so a PIN prompt shown on the player is reported as
         * open_pincode.
         */
        class OpenPincode(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "open_pincode", title, subtitle, customDimensions = customDimensions)

        // endregion

        // region Episodes

        class Episodes(private val title: String, private val subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            PlayerInteractionEvent(name = "episodes", title, subtitle, customDimensions = customDimensions)

        // endregion
    }

    //endregion

    data class UpsellCtaUpgrade(private val screenType: AnalyticsEventParams.ErrorParam) :
        AnalyticsEvent(EventCategory.CONTENT_INTERACTION, "upsell_cta_upgrade", label = null, screenType)

    /**
     * Like UpsellCtaUpgrade, the label is null and the screen type is the only custom dimension.
     */
    data class UpsellCtaUpgradeAccepted(private val screenType: AnalyticsEventParams.ErrorParam) :
        AnalyticsEvent(EventCategory.CONTENT_INTERACTION, "upsell_cta_upgrade_accepted", label = null, screenType)

    /**
     * Unlike the other upsell events, this one uses PLAYER_INTERACTION and a title and subtitle
     * label. Its subtitle may be null, while the player interaction events require a non-null one.
     */
    data class UpsellCtaDiscover(private val title: String, private val subtitle: String?) :
        AnalyticsEvent(
            EventCategory.PLAYER_INTERACTION,
            name = "upsell_cta_discover",
            EventLabels.label(title, subtitle),
        )

    //region Tiles

    /**
     * A content tile chosen on a row (CONTENT_INTERACTION); the kind of tile is the event name,
     * the label is built from title and subtitle like the other content events.
     */
    sealed class BaseTile(
        override val name: String,
        title: String,
        subtitle: String?,
        vararg customDimensions: AnalyticsEventParams,
    ) : AnalyticsEvent(EventCategory.CONTENT_INTERACTION, name, EventLabels.label(title, subtitle), customDimensions = customDimensions) {
        /**
         * Titled, item and series item tiles pass a null subtitle, while overlay and subtitled
         * tiles pass one, so only those two get a label with a subtitle part.
         */
        class TitledTile(title: String, vararg customDimensions: AnalyticsEventParams) :
            BaseTile("titled_tile", title, null, customDimensions = customDimensions)
        class OverlayTile(title: String, subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            BaseTile("overlay_tile", title, subtitle, customDimensions = customDimensions)
        class ItemTile(title: String, vararg customDimensions: AnalyticsEventParams) :
            BaseTile("item_tile", title, null, customDimensions = customDimensions)
        class SubtitledTile(title: String, subtitle: String, vararg customDimensions: AnalyticsEventParams) :
            BaseTile("subtitled_tile", title, subtitle, customDimensions = customDimensions)
        class SeriesItemTile(title: String, vararg customDimensions: AnalyticsEventParams) :
            BaseTile("series_item_tile", title, null, customDimensions = customDimensions)
    }

    /** A feature failed to load: the feature is the event name, the error message the label. */
    class ErrorState(name: String, message: String, vararg customDimensions: AnalyticsEventParams) :
        AnalyticsEvent(EventCategory.NAVIGATION, name, message, customDimensions = customDimensions)

    //endregion

    //region Player screen (its names for the player interaction events)

    object Player {
        /**
         * Screen-level names that return the shared PlayerInteractionEvent types, so the reported
         * name comes from the returned class, not from these function names. The spread operator
         * forwards dims as individual vararg elements.
         */
        fun ChapterClicked(i: Int, vararg dims: AnalyticsEventParams) = PlayerInteractionEvent.ChapterSelect(i, *dims)
        fun WatchLiveClicked(title: String, subtitle: String, vararg dims: AnalyticsEventParams) =
            PlayerInteractionEvent.SwitchToLive(title, subtitle, *dims)
        /**
         * Reports proceed_to_login under PLAYER_INTERACTION with an empty title and subtitle.
         */
        fun LoginClicked(vararg dims: AnalyticsEventParams) = PlayerInteractionEvent.PlayerProceedToLogin(*dims)
        fun PlayNextClosed(title: String, subtitle: String, vararg dims: AnalyticsEventParams) =
            PlayerInteractionEvent.PlayNextVodDismissed(title, subtitle, *dims)
        fun PlayNextClicked(title: String, subtitle: String, vararg dims: AnalyticsEventParams) =
            PlayerInteractionEvent.PlayNextVodAccepted(title, subtitle, *dims)
        fun PinShown(title: String, subtitle: String, vararg dims: AnalyticsEventParams) =
            PlayerInteractionEvent.OpenPincode(title, subtitle, *dims)
        /**
         * A close click is reported as player_error_cancel, the same event as a direct
         * PlayerErrorCancel.
         */
        fun CloseClicked(title: String, subtitle: String, vararg dims: AnalyticsEventParams) =
            PlayerInteractionEvent.PlayerErrorCancel(title, subtitle, *dims)

        /** The upsell overlay came up over the player. */
        class UpsellShown(title: String, subtitle: String, vararg dims: AnalyticsEventParams) :
            AnalyticsEvent(EventCategory.PLAYER_INTERACTION, "upsell_shown", EventLabels.label(title, subtitle), customDimensions = dims)
    }

    //endregion
}
