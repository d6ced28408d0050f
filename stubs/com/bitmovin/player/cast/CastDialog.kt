/**
 * Stand-in for the player SDK's cast route dialog: the media router's own chooser dialog, built for the
 * context it is given and filtered by the cast context's route selector.
 */
package com.bitmovin.player.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouteSelector

class CastDialog(private val context: Context) {
    private var routeSelector: MediaRouteSelector = MediaRouteSelector.EMPTY

    fun setRouteSelector(selector: MediaRouteSelector?) {
        routeSelector = selector ?: MediaRouteSelector.EMPTY
    }

    /** Shows the chooser; false when no route selector is set, so no route could be picked. */
    fun show(): Boolean {
        if (routeSelector.isEmpty) return false
        MediaRouteChooserDialog(context).apply { routeSelector = this@CastDialog.routeSelector }.show()
        return true
    }
}
