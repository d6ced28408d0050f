/*
 * Deletes Watch Next program rows through the content resolver with no selection; below Android O
 * it returns at once, and any exception from the delete is dropped.
 */
package watchnext

import android.content.Context
import android.os.Build
import android.media.tv.TvContract.WatchNextPrograms
import domain.RepositoryContract

class WatchNextCleaner(
    private val context: Context
) : RepositoryContract {

    override suspend fun clean() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        try {
            context.contentResolver.delete(
                WatchNextPrograms.CONTENT_URI,
                null,
                null
            )
        } catch (e: Exception) {
        }
    }
}
