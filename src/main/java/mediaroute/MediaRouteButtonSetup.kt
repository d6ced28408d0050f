package mediaroute

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import castsetup.CastSetup

/** Sets a route button up for casting, under the name the older mobile cast button calls. */
object MediaRouteButtonSetup {
    fun setUp(context: Context, button: MediaRouteButton) = CastSetup.setup(context, button)
}
