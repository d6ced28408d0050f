/*
 * Wraps the MediaRouter obtained for the application context, rather than the given context, in a
 * MediaRouterWrapper.
 */
package com.bitmovin.player.core.cast

import android.content.Context
import androidx.mediarouter.media.MediaRouter

internal object CastRouterFactory {
    fun createRouterProvider(context: Context): MediaRouterProvider =
        MediaRouter.getInstance(context.applicationContext).run { MediaRouterWrapper(this) }
}
