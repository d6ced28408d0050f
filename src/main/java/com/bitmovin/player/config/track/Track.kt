package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.UUID

/**
 * A [Track] defines a media source for subtitle, audio or thumbnail tracks.
 *
 * The media source of the track is defined by [url].
 *
 * @property type The type of the track.
 * @property id An id to identify a track among a collection of tracks.
 * A unique id is generated for a track if no id is set.
 * @property label A human-readable description of the track.
 * @property isDefault Determines if this track should be used over other tracks of the same type by default.
 * @property url The media source of the track. May be `null`.
 */
abstract class Track(
    val url: String?,
    val type: TrackType?,
    val label: String? = null,
    val id: String? = UUID.randomUUID().toString(),
    val isDefault: Boolean = false,
    val roles: List<MediaTrackRole> = emptyList()
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; subclasses read their own fields
     * after this, so adding a base field moves every subclass field.
     */
    protected constructor(parcel: Parcel) : this(
        url = parcel.readString(),
        type = parcel.readParcelable(TrackType::class.java.classLoader),
        label = parcel.readString(),
        id = parcel.readString(),
        isDefault = parcel.readByte() != 0.toByte(),
        roles = ArrayList<MediaTrackRole>().also { list ->
            parcel.readTypedList(list, MediaTrackRole.CREATOR)
        }.toList()
    )

    /**
     * Determines if this track should be used over other tracks of the same type by default.
     */
    fun getDefault() = isDefault

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // type may be null; writeParcelable records that, and readParcelable then returns null.
        parcel.writeParcelable(type, flags)
        parcel.writeString(label)
        parcel.writeString(id)
        parcel.writeByte(if (isDefault) 1 else 0)
        // Written as a typed list without class names, so reading relies on
        // MediaTrackRole.CREATOR.
        parcel.writeTypedList(roles)
    }
}
