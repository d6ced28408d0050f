/**
 * Stand-in for the ad service behind the player SDK's IMA ads: IMA's ads manager for a VMAP ad schedule, which the
 * stand-in player hands the advertising config's hook once it has read the schedule. It reads the VMAP's ad breaks
 * (their timeOffset: "start", "HH:MM:SS.mmm" or "end") as IMA's cue points, in seconds, a preroll 0 and a postroll -1.
 * It plays no ads, so its listeners hear no ad events.
 */
package com.bitmovin.player.core

import android.util.Xml
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdProgressInfo
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.net.URL

internal class StandInAdsManager private constructor(private val cuePoints: List<Float>) : AdsManager {
    private val eventListeners = mutableListOf<AdEvent.AdEventListener>()
    private val errorListeners = mutableListOf<AdErrorEvent.AdErrorListener>()

    override fun getAdCuePoints(): List<Float> = cuePoints
    override fun addAdEventListener(listener: AdEvent.AdEventListener) { eventListeners += listener }
    override fun removeAdEventListener(listener: AdEvent.AdEventListener) { eventListeners -= listener }
    override fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener) { errorListeners += listener }
    override fun removeAdErrorListener(listener: AdErrorEvent.AdErrorListener) { errorListeners -= listener }
    override fun getCurrentAd(): Ad? = null
    override fun getAdProgressInfo(): AdProgressInfo? = null
    override fun getAdProgress(): VideoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY
    override fun isCustomPlaybackUsed() = false
    override fun init() = Unit
    override fun init(settings: AdsRenderingSettings) = Unit
    override fun start() = Unit
    override fun pause() = Unit
    override fun resume() = Unit
    override fun skip() = Unit
    override fun clicked() = Unit
    override fun focus() = Unit
    override fun discardAdBreak() = Unit
    override fun requestNextAdBreak() = Unit
    override fun destroy() {
        eventListeners.clear()
        errorListeners.clear()
    }

    companion object {
        /** The ads manager of the VMAP at [url]; null when it can't be fetched. */
        fun read(url: String): StandInAdsManager? {
            val vmap = runCatching {
                URL(url).openConnection().run {
                    connectTimeout = 5_000
                    readTimeout = 5_000
                    getInputStream().use { it.reader().readText() }
                }
            }.getOrNull() ?: return null
            val parser = Xml.newPullParser().apply {
                setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                setInput(StringReader(vmap))
            }
            val cuePoints = mutableListOf<Float>()
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "AdBreak") {
                    when (val offset = parser.getAttributeValue(null, "timeOffset")) {
                        "start" -> cuePoints += 0f
                        "end" -> cuePoints += -1f
                        else -> offset?.split(":")?.takeIf { it.size == 3 }?.mapNotNull { it.toFloatOrNull() }?.takeIf { it.size == 3 }
                            ?.let { (h, m, s) -> cuePoints += h * 3600 + m * 60 + s }
                    }
                }
            }
            return StandInAdsManager(cuePoints)
        }
    }
}
