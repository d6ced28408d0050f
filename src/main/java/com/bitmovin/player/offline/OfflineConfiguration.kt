/*
 * Holds download limits, scheduling requirements and tweak settings for offline playback, and
 * carries them across process boundaries as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: two ints, then the Requirements
 * parcelable, then the tweaks' own fields.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration
import com.bitmovin.player.offline.service.BitmovinDownloadService

import com.google.android.exoplayer2.scheduler.Requirements

class OfflineConfiguration(
        /**
         * Max simultaneous downloads. Defaults to 3.
         */
        var maxSimultaneousDownloads: Int = 3,

        /**
         * Max simultaneous segment downloads. Defaults to 3.
         */
        var maxSimultaneousSegmentDownloads: Int = 3,

        /**
         * Requirements for downloads. Defaults to [BitmovinDownloadService.DEFAULT_REQUIREMENTS].
         */
        var requirements: Requirements = BitmovinDownloadService.DEFAULT_REQUIREMENTS,

        val tweaksConfiguration : OfflineTweaksConfiguration = OfflineTweaksConfiguration()): Configuration() {

    /**
     * The tweaks are written inline rather than as a parcelable, so the reader must call the
     * tweaks' CREATOR directly instead of readParcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxSimultaneousDownloads)
        parcel.writeInt(maxSimultaneousSegmentDownloads)
        parcel.writeParcelable(requirements, flags)
        tweaksConfiguration.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineConfiguration> {

            override fun createFromParcel(parcel: Parcel): OfflineConfiguration {
                // Kotlin evaluates the arguments left to right, which matches the write order, and
                // the !! throws if the stored requirements come back null.
                return OfflineConfiguration(parcel.readInt(), parcel.readInt(), parcel.readParcelable(OfflineConfiguration::class.java.classLoader)!!,
                        OfflineTweaksConfiguration.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<OfflineConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
