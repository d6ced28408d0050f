/*
 * Registers a CastSessionListener with the cast session manager for CastSession events until
 * dispose removes it.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.Disposable
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

internal class CastSessionListenerRegistration(
    private val castContext: CastContext,
    private val castSessionManagerListener: CastSessionListener
) : Disposable {
    init {
        castContext.sessionManager.addSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java
        )

        // A session that is already current at registration began before the listener was added,
        // so it is handed to attachListener right away.
        castContext.sessionManager.currentCastSession?.let {
            attachListener(it, castSessionManagerListener)
        }
    }

    override fun dispose() {
        castContext.sessionManager.removeSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java
        )
    }
}
