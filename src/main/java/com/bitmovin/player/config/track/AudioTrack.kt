/*
 * Describes an audio track: a base track fixed to the AUDIO type, plus an optional language.
 * Instances come either from the constructor, whose JvmOverloads defaults give Java callers
 * shortened forms, or from a Parcel through CREATOR, where the private constructor reads back
 * exactly what writeToParcel wrote, base fields first and the language last.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.json.AudioTrackAdapter
import java.util.UUID
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Class for the configuration of an audio track.
 *
 * @property language The language of the track.
 */
@JsonAdapter(AudioTrackAdapter::class)
open class AudioTrack : Track {
    @SerializedName("lang")
    val language: String?

    @JvmOverloads
    constructor(
        url: String?,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        roles: List<MediaTrackRole> = emptyList()
    ) : super(url, TrackType.AUDIO, label, id, isDefault, roles) {
        this.language = language
    }

    /**
     * Reads the language only after super has consumed the base fields; reading it earlier would
     * misalign every later read from the parcel.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        language = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioTrack> {
            override fun createFromParcel(parcel: Parcel): AudioTrack {
                return AudioTrack(parcel)
            }

            override fun newArray(size: Int): Array<AudioTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
