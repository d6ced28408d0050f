package app.analytics2

import app.player5.StreamType

/**
 * Where tracked events happen: a screen or a playback. Its [dimensions] are sent with the events
 * logged while it is set (AnalyticsViewModel.setContext) or that are built for it.
 */
sealed class AnalyticsContext(vararg val dimensions: AnalyticsEventParams) {

    object Epg {
        data object Guide : AnalyticsContext(AnalyticsEventParams.Page(Section.Epg.name))
    }

    object Player {
        /** The content being played; genre and provider may be unknown, tags are sent comma-separated. */
        class Playback(
            streamType: StreamType,
            contentId: String?,
            title: String,
            subtitle: String,
            genre: String?,
            providerId: String?,
            tags: List<String>,
        ) : AnalyticsContext(
            AnalyticsEventParams.Page(Section.Player.name),
            AnalyticsEventParams.KeyValueAttribute("stream_type", streamType.name.lowercase()),
            AnalyticsEventParams.ContentIdAttribute(contentId),
            AnalyticsEventParams.TitleAttribute(title),
            AnalyticsEventParams.SubtitleAttribute(subtitle),
            AnalyticsEventParams.GenresAttribute(listOfNotNull(genre)),
            AnalyticsEventParams.ContentProviderAttribute(providerId),
            AnalyticsEventParams.KeyValueAttribute("tags", tags.joinToString(",")),
        )
    }
}
