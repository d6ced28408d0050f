package com.bitmovin.player.config

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.adaptation.VideoAdaptation

import com.google.gson.annotations.SerializedName

/**
 * The adaptation-related configuration of the player
 */
class AdaptationConfiguration(
    /**
     * Instructs the adaptive streaming engine to use the given initial bitrate for the streaming session.
     *
     * Unit is in bits/sec (bps). Defaults to `-1`.
     */
    var startupBitrate: Int = -1,

    /**
     * Sets the maximum bitrate of encoded video which is selectable via streaming adaptation. The unit
     * should be set to bps (bits/second).
     */
    var maxSelectableVideoBitrate: Int = DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE,

    /**
     * Whether re-buffering is enabled or disabled.
     */
    @SerializedName("allowRebuffering")
    var isAllowRebuffering: Boolean = true,

    /**
     * Instructs the player to preload the playback engine during the initialization of the player.
     */
    @Suppress("SpellCheckingInspection")
    var preload: Boolean = DEFAULT_PRELOAD
) : Configuration() {

    /**
     * The video adaptation configuration of the player.
     */
    var videoAdaptation: VideoAdaptation? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdaptationConfiguration> = Creator()

        /**
         * Default maximum selectable video bitrate, i.e. no limit.
         */
        @JvmStatic
        val DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE = Int.MAX_VALUE

        @JvmStatic
        val DEFAULT_PRELOAD: Boolean = true
    }

    /**
     * Write order must match the read order in createFromParcel. videoAdaptation is not written,
     * so a read-back copy has it null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(startupBitrate)
        out.writeInt(maxSelectableVideoBitrate)
        // Booleans travel as ints, 1 or 0, and are read back as != 0.
        out.writeInt(if (isAllowRebuffering) 1 else 0)
        out.writeInt(if (preload) 1 else 0)
    }

    class Creator : Parcelable.Creator<AdaptationConfiguration> {

        /**
         * Reads fields in the exact order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): AdaptationConfiguration {
            val startupBitrate = parcel.readInt()
            val maxSelectableBitrate = parcel.readInt()
            val isAllowRebuffering = parcel.readInt() != 0
            val preload = parcel.readInt() != 0

            return AdaptationConfiguration(
                startupBitrate,
                maxSelectableBitrate,
                isAllowRebuffering,

                preload
            )
        }

        override fun newArray(size: Int): Array<AdaptationConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
