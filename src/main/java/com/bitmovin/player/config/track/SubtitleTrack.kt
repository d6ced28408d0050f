/*
 * Describes a subtitle track: a base track fixed to the TEXT type that adds a language, a MIME
 * type, a forced flag and a controller. Several constructors funnel into the first one, each
 * filling omitted values with null, false, an empty role list or a fresh random UUID as id.
 * Parceling writes the base fields, then the language, the MIME type and the forced flag as one
 * byte, and the private constructor reads them back in that same order.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.internal.subtitle.DefaultSubtitleTrackController
import com.bitmovin.player.json.SubtitleTrackAdapter
import java.util.UUID
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Class for the configuration of a subtitle track.
 *
 * @property language The language of the track.
 * @property mimeType The corresponding MIME type of the track.
 * @property isForced Whether the track is forced. Defaults to `false`.
 * @property controller The controller of this subtitle track.
 */

@JsonAdapter(SubtitleTrackAdapter::class)
open class SubtitleTrack : Track {
    /**
     * Created fresh for every instance, including ones restored from a Parcel, because it is
     * neither passed in nor parceled.
     */
    val controller: SubtitleTrackController = DefaultSubtitleTrackController()

    @SerializedName("lang")
    val language: String?
    val mimeType: String?
    val isForced: Boolean

    constructor(
        url: String?,
        mimeType: String? = null,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        isForced: Boolean = false,
        roles: List<MediaTrackRole> = emptyList()
    ) : super(url, TrackType.TEXT, label, id, isDefault, roles) {
        this.language = language
        this.mimeType = mimeType
        this.isForced = isForced
    }

    /**
     * Omits roles, which the delegated constructor receives as an empty list.
     */
    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean,
        language: String?,
        isForced: Boolean
    ) : this(url, mimeType, label, id, isDefault, language, isForced, emptyList())

    /**
     * Draws a new random id on each call, so two tracks built from the same url get different ids.
     */
    constructor(url: String?) : this(url, null, null, UUID.randomUUID().toString(), false, null, false)

    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String?,
        isDefault: Boolean,
        language: String?
    ) : this(url, mimeType, label, id, isDefault, language, false)

    constructor(
        url: String?,
        label: String?,
        id: String?,
        isDefault: Boolean,
        language: String?
    ) : this(url, null, label, id, isDefault, language, false)

    private constructor(parcel: Parcel) : super(parcel) {
        language = parcel.readString()
        mimeType = parcel.readString()
        // Any nonzero byte reads as forced, which matches the 1 or 0 that writeToParcel writes.
        isForced = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeString(mimeType)
        parcel.writeByte(if (isForced) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubtitleTrack> {
            override fun createFromParcel(parcel: Parcel): SubtitleTrack {
                return SubtitleTrack(parcel)
            }

            override fun newArray(size: Int): Array<SubtitleTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
