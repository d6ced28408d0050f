/*
 * Handles the outcome of a load sent by CastMediaLoader. A failed status clears the loader's
 * pending request fields. Then a result with a MediaError becomes a warning, and any other result,
 * successful or not, becomes an Info event with its status.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.core.cast.CastMediaEvents.emitMediaChannelResult
import com.bitmovin.player.core.cast.CastMediaEvents.emitMediaErrorEvent
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback

internal class MediaChannelResultCallback<R : Result>(private val loader: CastMediaLoader) :
    ResultCallback<R>
{
    fun onMediaChannelResult(result: RemoteMediaClient.MediaChannelResult) {
        if (!result.status.isSuccess) {
            loader.pendingRequestId = null
            loader.pendingResult = null
        }
        val mediaError = result.mediaError
        if (mediaError == null) {
            emitMediaChannelResult(loader.eventEmitter, result)
        } else {
            emitMediaErrorEvent(loader.eventEmitter, mediaError, result.status)
        }
    }
    /**
     * Results arrive from the PendingResult returned by RemoteMediaClient.load, which carries
     * MediaChannelResults.
     */
    override fun onResult(result: R) {
        onMediaChannelResult(result as RemoteMediaClient.MediaChannelResult)
    }

}
