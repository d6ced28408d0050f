/** Stand-in for the player SDK's older track type: what kind of media a Track carries; Parcelable because Track writes it into its parcel. */
package com.bitmovin.player.config.track

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TrackType : Parcelable {
    AUDIO,
    TEXT,
    THUMBNAIL
}
