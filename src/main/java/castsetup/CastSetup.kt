// The app's cast button setup: hands the media-route button to the cast library.
package castsetup

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import chromecast.StandInCastDevice
import com.google.android.gms.cast.framework.CastButtonFactory

object CastSetup {
    fun setup(context: Context, button: MediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(context, button)
        // Without Play services' cast module the library leaves the button looking for no route: the stand-in
        // cast device is found instead.
        if (button.routeSelector.isEmpty) StandInCastDevice.setUp(context, button)
    }
}
