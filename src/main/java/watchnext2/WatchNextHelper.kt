package watchnext2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.content.ChannelType
import logging.Logger
import app.player5.PlayerContent
import app.watchnext.WatchNextRepository
import android.media.tv.TvContract
import androidx.tvprovider.media.tv.WatchNextProgram

/**
 * Adds, updates and removes programs in the Watch Next row of the TV home screen.
 *
 * @param context A [Context] necessary to interact with the [ContentProvider].
 */
class WatchNextHelper(private val context: Context) : WatchNextRepository {

	/**
	 * A simple projection used to read metadata from the Watch Next program entries
	 * using cursors.  Some fields are omitted, as they are unnecessary for this
	 * contribution.
	 */
	private val WATCH_NEXT_MAP_PROJECTION: Array<String> = arrayOf(
		"_id", // Id of the program entry in the database
		"content_id",
		"series_id"
	)

	/**
	 * Updates the program if it is already in the Watch Next row, otherwise adds it.
	 * Entries with the same series id are removed while searching.
	 */
	override fun addOrUpdateProgram(programContent: PlayerContent, watchPosition: Long, lengthInMillis: Long) {
		// Any failure is only logged, so deletes already made in this scan stay and the new
		// program may not be inserted.
		try {
			// Query the programs currently in the Watch Next row
			queryPrograms()?.use { result -> result.takeIf { cursor -> cursor.moveToFirst() }?.let { cursor ->
				do {
					// Reconstruct the WatchNextProgram from the database
					val program = WatchNextProgram.fromCursor(cursor)

					// Get the ID of the program stored in the database
					val dbId = program.toContentValues().getAsLong("_id")
					val programId = program.toContentValues().get("content_id")
					val seriesId = program.toContentValues().get("series_id")

					// Check to see if this is the program we are looking for
					when {
						programId == programContent.contentDetail.contentId -> {
							// Update the existing entry
							updateProgram(dbId, program, watchPosition)
							// Stops at the first content id match, so later rows are not scanned,
							// and no same-series rows after it are removed and nothing is
							// inserted.
							return
						}
						// Only reached when the content id differs, so the matching program itself
						// is updated rather than deleted.
						seriesId != null && seriesId == programContent.contentDetail.series?.id -> {
							// Remove entries with the same series id
							deleteProgram(dbId)
						}
					}
				} while (cursor.moveToNext())
			} }

			// Adds a new program to the provider if it has not already been added
			insertProgram(programContent, watchPosition, lengthInMillis)
		} catch (e: Exception) {
			Logger.instance.error(e, "Failed to add WatchNextProgram")
		}
	}

	override fun removeProgram(programContent: PlayerContent) {
		// Failures are logged and swallowed; callers get no signal that removal failed.
		try {
			// Query to find if the program already exists
			queryPrograms()?.use { result -> result.takeIf { cursor -> cursor.moveToFirst() }?.let { cursor ->
				do {
					// Reconstruct the WatchNextProgram from the database
					val program = WatchNextProgram.fromCursor(cursor)

					// Get the ID of the program stored in the database
					val dbId = program.toContentValues().getAsLong("_id")
					val programId = program.toContentValues().get("content_id")

					// Check to see if this is the program we are looking for
					if (programId == programContent.contentDetail.contentId) {
						deleteProgram(dbId)
						// Only the first row with this content id is deleted.
						break
					}
				} while (cursor.moveToNext())
			} }
		} catch (e: Exception) {
			Logger.instance.error(e, "Failed to delete WatchNextProgram")
		}
	}

	/**
	 * Inserts a new [WatchNextProgram].
	 */
	private fun insertProgram(
		programContent: PlayerContent,
		watchPosition: Long,
		duration: Long
	) {
		// Any list without MOVIE, including an empty one, becomes TYPE_TV_EPISODE.
		val type = contentTypeOf(programContent.contentDetail.channelTypes)
		WatchNextProgram.Builder().setContentId(programContent.contentDetail.contentId)
			.setDescription(programContent.contentDetail.description).setDurationMillis(duration.toInt())
			.setIntentUri(Uri.parse("exampletv://watchnext/${programContent.contentDetail.contentId}"))
			.setInternalProviderId(programContent.contentDetail.contentId)
			.setLive(false)
			.setLastEngagementTimeUtcMillis(System.currentTimeMillis())
			.setLastPlaybackPositionMillis(watchPosition.toInt())
			.setPosterArtUri(Uri.parse(programContent.contentDetail.posterUrl))
			.setLogoContentDescription("Zender logo")
			.setPosterArtAspectRatio(0)
			.setLogoUri(Uri.parse(programContent.contentDetail.logoUrl))
			.setTitle(programContent.title)
			.setType(type)
			.setWatchNextType(TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
			.apply {
				// Episode title and series id are set only for episodes, so movie entries carry no
				// series id.
				if (type == TYPE_TV_EPISODE) {
					setEpisodeTitle(programContent.subtitle)
					setSeriesId(programContent.contentDetail.series?.id)
				}
			}
			.build()
			.toContentValues().let { values ->
				context.contentResolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
			}
	}

	/**
	 * Updates the last engagement time and the playback position of a [WatchNextProgram],
	 * to show the program has been recently engaged with by the user and therefore should
	 * be left in the row.
	 */
	private fun updateProgram(dbId: Long, program: WatchNextProgram, watchPosition: Long) {
		val values = WatchNextProgram.Builder(program)
			.setLastEngagementTimeUtcMillis(System.currentTimeMillis())
			.setLastPlaybackPositionMillis(watchPosition.toInt())
			.build()
			.toContentValues()

		// Updates this program where it matches the database Id.
		context.contentResolver.update(TvContract.buildWatchNextProgramUri(dbId), values, null, null)
	}

	/**
	 * Deletes programs based on the database Id's handle.
	 */
	private fun deleteProgram(dbId: Long) {
		// Deletion targets a single row by its database id, not by content id.
		val uri = TvContract.buildWatchNextProgramUri(dbId)
		context.contentResolver.delete(uri, null, null)
	}

	private fun contentTypeOf(channelTypes: List<ChannelType>): Int {
		return if (channelTypes.contains(ChannelType.MOVIE)) {
			TYPE_MOVIE
		} else {
			TYPE_TV_EPISODE
		}
	}

	/**
	 * No selection is given, so every Watch Next row is returned; a null cursor means no rows are
	 * scanned and addOrUpdateProgram goes straight to insert.
	 */
	private fun queryPrograms(): Cursor? {
		return context.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, WATCH_NEXT_MAP_PROJECTION, null, null, null)
	}

	companion object {
		// Program type values of the Watch Next provider
		private const val TYPE_MOVIE = 0
		private const val TYPE_TV_EPISODE = 3
	}
}
