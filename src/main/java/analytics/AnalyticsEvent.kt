/*
 * Defines the event catalogue of the detail, search and player screens as subclasses of
 * AnalyticsEvent, which is itself an AnalyticsEvents. Each event carries a category, a fixed event
 * name, an optional label and any properties, and all of these pass straight through to
 * AnalyticsEvents. Item events go through ItemEvent, which turns a title and subtitle into the
 * label before the base constructor runs. The objects are single shared instances with no
 * properties. The classes are built anew for each report and take their label and properties from
 * the caller.
 */
package analytics

import app.analytics2.EventCategory

/** An event of the mobile detail, search and player screens, reported through AnalyticsViewModel.track. */
open class AnalyticsEvent(category: EventCategory, name: String, label: String? = null, vararg properties: AnalyticsProperty) :
    AnalyticsEvents(category, name, label, *properties) {

    /**
     * As an object this is a singleton: every report of UpsellClick (and of LoginClicked below)
     * reuses the same instance, with no label and no properties.
     */
    object UpsellClick : AnalyticsEvent(EventCategory.NAVIGATION, "upsell_cta_upgrade")
    object LoginClicked : AnalyticsEvent(EventCategory.PLAYER_INTERACTION, "player_proceed_to_login")
    /**
     * The query is passed as the label unchanged, without the empty-part filtering that ItemEvent
     * applies. SearchNoResults sends the same label under its own event name.
     */
    class SearchQuery(query: String) : AnalyticsEvent(EventCategory.SEARCH, "search_submit", query)
    class SearchNoResults(query: String) : AnalyticsEvent(EventCategory.SEARCH, "no_search_results", query)

    /** Events about one item: its title and subtitle are the label, joined with a dash. */
    open class ItemEvent(category: EventCategory, name: String, title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
        AnalyticsEvent(category, name, listOfNotNull(title, subtitle).filter { it.isNotEmpty() }.joinToString("-"), *properties)

    object ItemClick {
        // Series passes no subtitle, so its label is the title alone. When the title is null or
        // empty, the label is empty.
        class Series(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", title, null, *properties)
        // Label example: title "News" with subtitle "Ep 2" gives "News-Ep 2". A null or empty
        // subtitle gives just "News". When both parts are missing, the label is empty rather than
        // null.
        class Video(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
    }

    object Click {
        /**
         * The program_id property is placed first, ahead of the spread trackInfos. The label is
         * programTitle alone. A null programId still adds the property, and its value is then
         * null.
         */
        class Episode(programId: String?, programTitle: String?, trackInfos: Array<AnalyticsProperty>) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_episode", programTitle, null, AnalyticsProperty.ProgramId(programId), *trackInfos)
    }

    object Detail {
        class EpisodeClicked(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_episode", title, subtitle, *properties)
        /**
         * The id parameter fills the title slot, so the label is the id, joined with the subtitle
         * by a dash when one is present.
         */
        class SeriesClicked(id: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series", id, subtitle, *properties)
        /**
         * Like SeriesClicked but with no subtitle, so the label is the id alone.
         */
        class SeriesShortcutClicked(id: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_series_shortcut", id, null, *properties)
        class Share(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "share", title, subtitle, *properties)
        class WatchlistAdd(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "add_to_watchlist", title, subtitle, *properties)
        class WatchlistRemove(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "remove_from_watchlist", title, subtitle, *properties)
    }

    object Interaction {
        class PageView(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.NAVIGATION, "page_view", title, subtitle, *properties)
        /**
         * The label is action's toString(), so any object can be passed. A null action gives an
         * empty label, because ItemEvent drops null parts.
         */
        class PlayClick(action: Any?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "play_content", action?.toString(), null, *properties)
        /**
         * Differs from Detail.Share only in having no subtitle: both report "share" in the content
         * interaction category.
         */
        class Share(title: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "share", title, null, *properties)
        class VideoClick(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(EventCategory.CONTENT_INTERACTION, "open_vod", title, subtitle, *properties)
    }

    /**
     * The nested classes read this private category when they are constructed, so every player
     * event that passes it reports PLAYER_INTERACTION. Changing it moves all of them at once.
     */
    object Player {
        private val category = EventCategory.PLAYER_INTERACTION

        /**
         * The chapter index becomes the label as a decimal string, so index 3 gives "3". This
         * class bypasses ItemEvent.
         */
        class ChapterSelected(index: Int, vararg properties: AnalyticsProperty) :
            AnalyticsEvent(category, "chapter_select", index.toString(), *properties)
        class Closed(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "player_close", title, subtitle, *properties)
        class DetailsOpened(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "details", title, subtitle, *properties)
        class ErrorShown(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "player_error", title, subtitle, *properties)
        class InfoOpened(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "info", title, subtitle, *properties)
        class OverlayShown(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "overlay_shown", title, subtitle, *properties)
        class PlayNextDismissed(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "play_next_vod_dismissed", title, subtitle, *properties)
        class PlayNextStarted(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "play_next_vod_accepted", title, subtitle, *properties)
        class Retry(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "player_error_try_again", title, subtitle, *properties)
        class SkipBackward(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "seek_backward", title, subtitle, *properties)
        class SkipForward(title: String?, subtitle: String?, vararg properties: AnalyticsProperty) :
            ItemEvent(category, "seek_forward", title, subtitle, *properties)
        /**
         * These three call AnalyticsEvent directly with a null label. The item events differ:
         * their label is at worst empty, never null.
         */
        class SubscriptionClicked(vararg properties: AnalyticsProperty) :
            AnalyticsEvent(category, "upsell_cta_upgrade", null, *properties)
        class SubtitlesOff(vararg properties: AnalyticsProperty) :
            AnalyticsEvent(category, "disable_subtitles", null, *properties)
        class SubtitlesOn(vararg properties: AnalyticsProperty) :
            AnalyticsEvent(category, "enable_subtitles", null, *properties)
    }
}
