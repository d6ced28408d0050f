// The app's cast button setup: hands the media-route button to the cast library.
package castsetup

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory

object CastSetup {
    fun setup(context: Context, button: MediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(context, button)
    }
}
