/*
 * Describes a thumbnail track: a base track fixed to the THUMBNAIL type with no fields of its own.
 * It therefore parcels only the base fields, and its private constructor passes the Parcel
 * straight to the base.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.json.ThumbnailTrackAdapter
import java.util.UUID
import com.google.gson.annotations.JsonAdapter

/**
 * Class for the configuration of a thumbnail track.
 */
@JsonAdapter(ThumbnailTrackAdapter::class)
open class ThumbnailTrack : Track {

    /**
     * Leaves label, id, isDefault and roles to the base defaults, so the track gets a null label,
     * a new random UUID as id, isDefault false and no roles.
     */
    constructor(url: String) : super(url, TrackType.THUMBNAIL)

    constructor(
        url: String?,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false
    ) : super(url, TrackType.THUMBNAIL, label, id, isDefault)

    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThumbnailTrack> {
            override fun createFromParcel(parcel: Parcel): ThumbnailTrack {
                return ThumbnailTrack(parcel)
            }

            override fun newArray(size: Int): Array<ThumbnailTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
