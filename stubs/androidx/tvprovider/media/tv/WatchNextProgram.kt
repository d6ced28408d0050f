/*
 * Stand-in for androidx.tvprovider's WatchNextProgram (the library is not served by Maven Central):
 * only the members the program calls. A program is a set of ContentValues under the columns of the
 * platform's TvContract.WatchNextPrograms, which the code writes to the real ContentResolver.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract.WatchNextPrograms
import android.net.Uri

class WatchNextProgram private constructor(private val values: ContentValues) {

    /** The program's columns, with its row id (`_id`) when it was read from the provider. */
    fun toContentValues(): ContentValues = ContentValues(values)

    class Builder() {
        private val values = ContentValues()

        constructor(program: WatchNextProgram) : this() {
            values.putAll(program.values)
        }

        fun setContentId(id: String?) = apply { values.put(WatchNextPrograms.COLUMN_CONTENT_ID, id) }
        fun setInternalProviderId(id: String?) = apply { values.put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id) }
        fun setDescription(description: String?) = apply { values.put(WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description) }
        fun setDurationMillis(duration: Int) = apply { values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, duration) }
        fun setIntentUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_INTENT_URI, uri?.toString()) }
        fun setLive(live: Boolean) = apply { values.put(WatchNextPrograms.COLUMN_LIVE, if (live) 1 else 0) }
        fun setLastEngagementTimeUtcMillis(time: Long) =
            apply { values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time) }
        fun setLastPlaybackPositionMillis(position: Int) =
            apply { values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position) }
        fun setPosterArtUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }
        fun setPosterArtAspectRatio(ratio: Int) = apply { values.put(WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio) }
        fun setLogoContentDescription(description: String?) =
            apply { values.put("logo_content_description", description) }
        fun setLogoUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_LOGO_URI, uri?.toString()) }
        fun setTitle(title: String?) = apply { values.put(WatchNextPrograms.COLUMN_TITLE, title) }
        fun setEpisodeTitle(title: String?) = apply { values.put(WatchNextPrograms.COLUMN_EPISODE_TITLE, title) }
        fun setSeriesId(id: String?) = apply { values.put(WatchNextPrograms.COLUMN_SERIES_ID, id) }
        fun setType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_TYPE, type) }
        fun setWatchNextType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type) }

        fun build() = WatchNextProgram(ContentValues(values))
    }

    companion object {
        /** The program at the cursor's row, from whatever columns the cursor holds. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): WatchNextProgram {
            val values = ContentValues()
            for (i in 0 until cursor.columnCount) {
                val column = cursor.getColumnName(i)
                when (cursor.getType(i)) {
                    // A NULL cell is kept here as an explicit null under its column, whereas the
                    // tvprovider library skips null columns when it reads a cursor.
                    Cursor.FIELD_TYPE_NULL -> values.putNull(column)
                    Cursor.FIELD_TYPE_INTEGER -> values.put(column, cursor.getLong(i))
                    Cursor.FIELD_TYPE_FLOAT -> values.put(column, cursor.getDouble(i))
                    Cursor.FIELD_TYPE_BLOB -> values.put(column, cursor.getBlob(i))
                    else -> values.put(column, cursor.getString(i))
                }
            }
            return WatchNextProgram(values)
        }
    }
}
