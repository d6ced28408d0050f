/*
 * Translates cast session lifecycle callbacks into connection states in the CastStateStore and
 * into player events. Starting, started, ending and ended move the state through Connecting,
 * Connected, Disconnecting and Disconnected, each paired with an event. Start, resume and end
 * callbacks with a non-success code are reported through TaskRunner.emitError.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.core.a0.CastEventEmitter
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.state.CastStateStore
import com.bitmovin.player.core.state.CastStoreAction
import com.bitmovin.player.core.state2.ConnectionState
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.CastSession

internal class CastSessionListener(
    private val store: CastStateStore,
    private val eventEmitter: DefaultEventEmitter,
    private val castEventEmitter: CastEventEmitter
) : SessionManagerListenerAdapter() {
    /**
     * Signals the coming stop on the private cast emitter, while the public CastStopped follows
     * only in onSessionEnded.
     */
    override fun onSessionEnding(castSession: CastSession) {
        store.dispatch(CastStoreAction.SetConnectionState(ConnectionState.Disconnecting))
        castEventEmitter.emit(PrivateCastEvent.CastStopping)
    }

    override fun onSessionStarting(castSession: CastSession) {
        store.dispatch(CastStoreAction.SetConnectionState(ConnectionState.Connecting))
        // The device's friendly name is null when the session has no cast device.
        eventEmitter.emit(PlayerEvent.CastWaitingForDevice(CastPayload(0.0, castSession.castDevice?.friendlyName)))
    }

    /**
     * Only reports the error; the Connecting state set by onSessionStarting is not changed here.
     */
    override fun onSessionStartFailed(castSession: CastSession, errorCode: Int) {
        if (errorCode != CastStatusCodes.SUCCESS) TaskRunner.emitError(eventEmitter, errorCode)
    }

    override fun onSessionEnded(castSession: CastSession, errorCode: Int) {
        // Any error is emitted before the state becomes Disconnected and CastStopped is sent.
        if (errorCode != CastStatusCodes.SUCCESS) TaskRunner.emitError(eventEmitter, errorCode)
        store.dispatch(CastStoreAction.SetConnectionState(ConnectionState.Disconnected))
        eventEmitter.emit(PlayerEvent.CastStopped())
    }

    override fun onSessionStarted(castSession: CastSession, sessionId: String) {
        store.dispatch(CastStoreAction.SetConnectionState(ConnectionState.Connected))
        eventEmitter.emit(PlayerEvent.CastStarted(castSession.castDevice?.friendlyName))
    }

    override fun onSessionResumeFailed(castSession: CastSession, errorCode: Int) {
        if (errorCode != CastStatusCodes.SUCCESS) TaskRunner.emitError(eventEmitter, errorCode)
    }
}
