/*
 * Describes each screen the app can report to analytics as a section, a route string and an array
 * of event attributes. Fixed screens are singletons with no attributes. Screens about a specific
 * item are data classes that build their attributes from constructor values when they are created.
 * Content detail and player screens share one base that derives the attributes, while each
 * subclass picks its own section and route.
 */
package app.analytics2

import app.player5.StreamType

/**
 * attributes is set once at construction and is not open, so subclasses can only supply it through
 * this constructor; section and route are open so subclasses can redeclare them as their own
 * properties.
 */
sealed class Destination(open val section: Section, open val route: String, val attributes: Array<AnalyticsEventParams>) {
    object LoginUsername : Destination(Section.Login, "login_username", emptyArray())
    object LoginLink : Destination(Section.Login, "login_link", emptyArray())
    object AddProfileDetail : Destination(Section.Profiles, "add_profile_detail", emptyArray())
    object EditProfileOverview : Destination(Section.Profiles, "edit_profile_overview", emptyArray())
    object EditProfileDetail : Destination(Section.Profiles, "edit_profile_detail", emptyArray())
    object Home : Destination(Section.Home, "home", emptyArray())
    object Epg : Destination(Section.Epg, "epg", emptyArray())
    object Episodes : Destination(Section.Episodes, "episodes", emptyArray())
    object SeasonEpisodes : Destination(Section.Episodes, "season_episodes", emptyArray())
    object Profile : Destination(Section.Profile, "profile", emptyArray())
    object ProfileAbout : Destination(Section.Profile, "profile_about", emptyArray())
    object ProfileLastViewed : Destination(Section.Profile, "profile_last_viewed", emptyArray())
    object ProfilesSelection : Destination(Section.Profiles, "profiles_selection", emptyArray())
    object Search : Destination(Section.Search, "search", emptyArray())
    object ContinueWatching : Destination(Section.ContentOverview, "continue_watching", emptyArray())
    object WatchList : Destination(Section.ContentOverview, "watch_list", emptyArray())
    object TrackedSeries : Destination(Section.ContentOverview, "tracked_series", emptyArray())
    /**
     * The name is passed to the superclass as route and is also returned by the getter, so both
     * give the same string; two instances with the same name are equal.
     */
    data class DynamicOverview(val name: String) : Destination(Section.ContentOverview, name, emptyArray()) {
        // The overview's name doubles as its route
        override val route: String
            get() = name
    }

    /**
     * Builds the same five attributes for every content screen, in a fixed order. The title
     * attribute joins title and subtitle with a hyphen, so title "News" and subtitle "Late
     * edition" give "News-Late edition"; an empty subtitle still leaves a trailing hyphen.
     */
    sealed class ContentDestination(
        override val section: Section,
        override val route: String,
        private val contentId: String,
        private val title: String,
        private val subtitle: String,
        private val seriesId: String?,
        private val contentProviderId: String?,
        private val genres: List<String>,
    ) : Destination(
        section = section,
        route = route,
        attributes = arrayOf(
            AnalyticsEventParams.ContentIdAttribute(contentId),
            AnalyticsEventParams.TitleAttribute("$title-$subtitle"),
            AnalyticsEventParams.SeriesIdAttribute(seriesId),
            AnalyticsEventParams.ContentProviderAttribute(contentProviderId),
            AnalyticsEventParams.GenresAttribute(genres),
        ),
    ) {
        /**
         * isVod only picks the route: true gives "vod_detail" and false gives "epg_detail", and
         * both report in the Detail section.
         */
        data class Detail(
            val isVod: Boolean,
            val contentId: String,
            val title: String,
            val subtitle: String,
            val seriesId: String?,
            val contentProviderId: String?,
            val genres: List<String>,
        ) : ContentDestination(
            section = Section.Detail,
            route = if (isVod) "vod_detail" else "epg_detail",
            contentId = contentId,
            title = title,
            subtitle = subtitle,
            seriesId = seriesId,
            contentProviderId = contentProviderId,
            genres = genres,
        )

        /**
         * streamType only picks the route; all other values go unchanged into the shared attribute
         * list.
         */
        data class Player(
            val streamType: StreamType?,
            val contentId: String,
            val title: String,
            val subtitle: String,
            val seriesId: String?,
            val contentProviderId: String?,
            val genres: List<String>,
        ) : ContentDestination(
            section = Section.Player,
            route = when (streamType) {
                StreamType.VOD -> "vod_player"
                /**
                 * LIVE and RESTART report as the live player. Every other type, including a null
                 * streamType, falls to "replay_player".
                 */
                StreamType.LIVE, StreamType.RESTART -> "live_player"
                else -> "replay_player"
            },
            contentId = contentId,
            title = title,
            subtitle = subtitle,
            seriesId = seriesId,
            contentProviderId = contentProviderId,
            genres = genres,
        )
    }

    /**
     * Unlike the content screens, this reports only the series id and series title, under the
     * Detail section with route "series_detail".
     */
    data class SeriesDetail(
        val seriesId: String,
        val seriesTitle: String,
    ) : Destination(
        section = Section.Detail,
        route = "series_detail",
        attributes = arrayOf(
            AnalyticsEventParams.SeriesIdAttribute(seriesId),
            AnalyticsEventParams.SeriesTitleAttribute(seriesTitle),
        ),
    )

    /**
     * Both upsell screens share the Upsell section and differ only in route.
     */
    object UpsellInfoPremium : Destination(Section.Upsell, "upsell_info_norvovo_premium", emptyArray())
    object UpsellInfoExtra : Destination(Section.Upsell, "upsell_info_norvovo_extra", emptyArray())

    /**
     * The title is reported as given, with no subtitle joined to it, unlike the hyphenated title
     * of content screens.
     */
    data class AppTour(val title: String) : Destination(
        section = Section.AppTour,
        route = "app_tour",
        attributes = arrayOf(
            AnalyticsEventParams.TitleAttribute(title),
        ),
    )
}
