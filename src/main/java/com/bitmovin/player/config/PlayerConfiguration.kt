/*
 * Holds the player's settings as a tree of nullable sub-configurations, each created with
 * defaults. It can be filled from JSON through Gson key names, or passed between Android
 * components as a Parcelable. JSON enters through fromJSON. Parcel data is written by
 * writeToParcel and read back through CREATOR and the private Parcel constructor, so those two
 * must list fields in the same order. networkConfiguration is marked transient and is not in the
 * Parcel data.
 */
package com.bitmovin.player.config

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.advertising.AdvertisingConfiguration
import com.bitmovin.player.config.buffer.BufferConfiguration
import com.bitmovin.player.config.live.LiveConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.network.NetworkConfiguration
import com.bitmovin.player.json.JsonConverter

import com.google.gson.annotations.SerializedName as c_2

open class PlayerConfiguration : Configuration {

    /**
     * Set only by the constructors; the Parcel path reads it as the first string, after the parcel
     * has been passed to the Configuration constructor.
     */
    val key: String?

    @c_2("style")
    var styleConfiguration: StyleConfiguration? = StyleConfiguration()

    @c_2("playback")
    var playbackConfiguration: PlaybackConfiguration? = PlaybackConfiguration()

    @c_2("licensing")
    var licensingConfiguration: LicensingConfiguration? = LicensingConfiguration()

    @c_2("source")
    var sourceConfiguration: SourceConfiguration? = SourceConfiguration()

    @get:JvmName("getAdvertisingConfiguration")
    @set:JvmName("setAdvertisingConfiguration")
    @c_2("advertising")
    var advertisingConfiguration: AdvertisingConfiguration? = AdvertisingConfiguration()

    @get:JvmName("getCastConfiguration")
    @set:JvmName("setCastConfiguration")
    @c_2("cast")
    var castConfiguration: CastConfiguration? = CastConfiguration()

    @c_2("remotecontrol")
    open var remoteControlConfiguration: RemoteControlConfiguration? = RemoteControlConfiguration()

    @get:JvmName("getAdaptationConfiguration")
    @set:JvmName("setAdaptationConfiguration")
    @c_2("adaptation")
    var adaptationConfiguration: AdaptationConfiguration? = AdaptationConfiguration()

    /**
     * Transient, so default Java serialization skips it, and so does Gson under its default
     * exclusion rules. It is not written to the Parcel either: the Parcel constructor puts a fresh
     * default instance here, so custom network settings do not survive a Parcel round trip.
     */
    @c_2("network")
    @Transient
    open var networkConfiguration: NetworkConfiguration? = NetworkConfiguration()

    @c_2("live")
    var liveConfiguration: LiveConfiguration? = LiveConfiguration()

    @c_2("tweaks")
    var tweaksConfiguration: TweaksConfiguration? = TweaksConfiguration()

    @c_2("buffer")
    var bufferConfiguration: BufferConfiguration? = BufferConfiguration()

    /***
     * Returns the first source item of the source configuration
     * @return the first source item, or null if there is no source configuration
     */
    val sourceItem: SourceItem?
        get() = sourceConfiguration?.firstSourceItem

    /***
     * Creates a new default config with the given key
     * @param key the key of this configuration
     */
    @JvmOverloads
    constructor(key: String? = null) {
        // With @JvmOverloads, Java callers also get a no-argument constructor that leaves key
        // null.
        this.key = key
    }

    /***
     * Replaces the source configuration with one containing a single source with
     * the passed url
     * @param url url of the source which should be configured
     */
    fun setSourceItem(url: String) {
        // Builds a new SourceConfiguration instead of editing the current one, so earlier source
        // items and other source settings are dropped.
        val sourceConfiguration = SourceConfiguration()
        sourceConfiguration.addSourceItem(url)
        this.sourceConfiguration = sourceConfiguration
    }

    /***
     * Replaces the source configuration with one containing only the passed source item
     * @param sourceItem sourceItem to be used
     */
    fun setSourceItem(sourceItem: SourceItem) {
        // Same replacement as the URL overload, but uses the given item as it is.
        val sourceConfiguration = SourceConfiguration()
        sourceConfiguration.addSourceItem(sourceItem)
        this.sourceConfiguration = sourceConfiguration
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a read without
     * the matching write shifts every later value. readParcelable returns null where a null was
     * written, so null sub-configurations stay null.
     */
    private constructor(dest: Parcel) : super(dest) {
        key = dest.readString()
        styleConfiguration = dest.readParcelable(StyleConfiguration::class.java.classLoader)
        playbackConfiguration = dest.readParcelable(PlaybackConfiguration::class.java.classLoader)
        licensingConfiguration = dest.readParcelable(LicensingConfiguration::class.java.classLoader)
        sourceConfiguration = dest.readParcelable(SourceConfiguration::class.java.classLoader)
        advertisingConfiguration = dest.readParcelable(AdvertisingConfiguration::class.java.classLoader)
        castConfiguration = dest.readParcelable(CastConfiguration::class.java.classLoader)
        remoteControlConfiguration = dest.readParcelable(RemoteControlConfiguration::class.java.classLoader)
        adaptationConfiguration = dest.readParcelable(AdaptationConfiguration::class.java.classLoader)
        // Not in the Parcel data, so a default instance is created here instead of reading one.
        networkConfiguration = NetworkConfiguration()
        liveConfiguration = dest.readParcelable(LiveConfiguration::class.java.classLoader)
        tweaksConfiguration = dest.readParcelable(TweaksConfiguration::class.java.classLoader)
        bufferConfiguration = dest.readParcelable(BufferConfiguration::class.java.classLoader)
    }

    /**
     * Writes key first, then each sub-configuration in the order the Parcel constructor reads
     * them; networkConfiguration is skipped on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(styleConfiguration, flags)
        dest.writeParcelable(playbackConfiguration, flags)
        dest.writeParcelable(licensingConfiguration, flags)
        dest.writeParcelable(sourceConfiguration, flags)
        dest.writeParcelable(advertisingConfiguration, flags)
        dest.writeParcelable(castConfiguration, flags)
        dest.writeParcelable(remoteControlConfiguration, flags)
        dest.writeParcelable(adaptationConfiguration, flags)
        dest.writeParcelable(liveConfiguration, flags)
        dest.writeParcelable(tweaksConfiguration, flags)
        dest.writeParcelable(bufferConfiguration, flags)
    }

    companion object {

        @JvmStatic
        fun fromJSON(json: String): PlayerConfiguration {
            // Hands the raw string and the target class to the shared JsonConverter instance and
            // returns what it gives back.
            return JsonConverter.getInstance().k(json, PlayerConfiguration::class.java)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PlayerConfiguration> = object : Parcelable.Creator<PlayerConfiguration> {
            override fun createFromParcel(parcel: Parcel): PlayerConfiguration {
                return PlayerConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<PlayerConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
