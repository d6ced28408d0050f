/** Stand-in for the player SDK's cast session helper. */
package com.bitmovin.player.util.cast

import com.google.android.gms.cast.framework.CastSession

object CastSessionUtil {
    /** A session counts as connected only when there is one and the cast library reports it connected. */
    @JvmStatic
    fun isConnected(session: CastSession?): Boolean = session?.isConnected == true
}
