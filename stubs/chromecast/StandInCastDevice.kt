/**
 * Stand-in for a cast device on the network (a TV with a cast receiver) and for the Play services cast module that
 * finds it, neither of which can be had here. The device is present when the system property `norvovo.cast` gives
 * its name. It shows in the media router as one cast route, which the cast buttons' route chooser lists; choosing it
 * starts a session with it, and the player SDK casts to it. It decodes and shows nothing: it keeps what it was asked
 * to play (the stream, the content, the position and the subtitles).
 */
package chromecast

import android.content.Context
import android.content.IntentFilter
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.bitmovin.player.cast.BitmovinCastManager
import com.google.android.gms.cast.CastMediaControlIntent
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object StandInCastDevice {
    const val PROPERTY = "norvovo.cast"
    private const val ROUTE_ID = "stand-in-cast-device"

    /** The device's name as the setting gives it; null when no cast device is present. */
    val name: String?
        get() = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }

    /**
     * What the device was asked to play: the stream's [url] and [title], the content it belongs to and whether
     * subtitles show (from the custom data the receiver reads), where to start, and the subtitle tracks offered.
     */
    class Media(
        val url: String,
        val title: String?,
        customData: String?,
        val positionSeconds: Double,
        val subtitles: List<String>,
    ) {
        private val data = customData?.let { JSONObject(it) }
        val contentId: String? = data?.optString("contentId")
        val showSubtitles: Boolean = data?.optBoolean("showSubtitles") == true
    }

    @Volatile
    var media: Media? = null
        private set

    @Volatile
    var connected = false
        private set

    private val sessionListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /** Told true when a session with the device starts, false when it ends. */
    fun addSessionListener(listener: (Boolean) -> Unit) {
        sessionListeners += listener
    }

    fun removeSessionListener(listener: (Boolean) -> Unit) {
        sessionListeners -= listener
    }

    fun load(media: Media) {
        this.media = media
    }

    /** Puts the device in the media router and has [button] look for cast receivers, as the cast module does. */
    fun setUp(context: Context, button: MediaRouteButton) {
        val categories = listOf(BitmovinCastManager.getInstance().applicationId, CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .map(CastMediaControlIntent::categoryForCast)
        val router = MediaRouter.getInstance(context)
        if (router.providers.none { it.providerInstance is Provider }) {
            // A media router that does not know the device yet is a new process's: the players of an earlier one are gone.
            sessionListeners.clear()
            router.addProvider(Provider(context.applicationContext, categories))
        }
        button.routeSelector = MediaRouteSelector.Builder().addControlCategories(categories).build()
    }

    private fun onSession(started: Boolean) {
        connected = started
        if (!started) media = null
        sessionListeners.forEach { it(started) }
    }

    private class Provider(context: Context, categories: List<String>) : MediaRouteProvider(context) {
        init {
            val route = MediaRouteDescriptor.Builder(ROUTE_ID, name.orEmpty())
                .addControlFilter(IntentFilter().apply { categories.forEach(::addCategory) })
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                .build()
            descriptor = MediaRouteProviderDescriptor.Builder().addRoute(route).build()
        }

        override fun onCreateRouteController(routeId: String): RouteController = object : RouteController() {
            override fun onSelect() = onSession(true)

            override fun onUnselect(reason: Int) = onSession(false)
        }
    }
}
