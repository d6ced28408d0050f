/*
 * Maps component type strings to ContentType case-insensitively with locale-independent
 * lowercase(), so "WatchList" gives WATCH_LIST. Any unlisted string gives null, which
 * ComponentMapper then passes to requireValue.
 */
package app.placement4

import app.component.ContentType

class TypeMapper {
    fun mapType(type: String): ContentType? = when (type.lowercase()) {
        "personalizedprogramlocationslive" -> ContentType.LIVE
        "contentproviders" -> ContentType.CONTENT_PROVIDERS
        "content" -> ContentType.CONTENT
        "recentitems" -> ContentType.RECENT_ITEMS
        "watchlist" -> ContentType.WATCH_LIST
        "videolistpersonalized" -> ContentType.VIDEO_LIST
        "editorialpersonalized" -> ContentType.EDITORIAL
        "trackedseries" -> ContentType.TRACKED_SERIES
        "serieslistpersonalized" -> ContentType.SERIES_LIST
        "newintrackedseries" -> ContentType.NEW_IN_TRACKED_SERIES
        "continuewatching" -> ContentType.CONTINUE_WATCHING
        else -> null
    }
}
