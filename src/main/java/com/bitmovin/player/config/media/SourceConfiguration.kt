/*
 * Holds the list of source items plus the start offset, playback type and repeat flag for a
 * playback source, and carries them across Android component boundaries as a Parcelable. The
 * annotated adapter handles JSON mapping. The item list is private, so callers change it only
 * through the add and remove methods. CREATOR rebuilds an instance through the parcel constructor,
 * which reads fields in exactly the order writeToParcel writes them.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.config.Configuration
import com.bitmovin.player.json.SourceConfigurationAdapter

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(SourceConfigurationAdapter::class)
open class SourceConfiguration : Configuration {
    /**
     * Null while no item has been added; otherwise the earliest item still in the list.
     */
    val firstSourceItem: SourceItem?
        get() = sourceItems.firstOrNull()

    var startOffset: Double = 0.0
    var startOffsetTimelineReference: TimelineReferencePoint? = null
    var playbackType: PlaybackType = PlaybackType.SEQUENTIAL
    /**
     * Only the add and remove methods change it; the parcel constructor replaces it with a freshly
     * read list.
     */
    private var sourceItems: MutableList<SourceItem> = mutableListOf()
    var repeatAll = false

    val isRepeatAll: Boolean
        get() = repeatAll

    constructor()

    fun addSourceItem(url: String) = addSourceItem(SourceItem(url))
    fun addSourceItem(sourceItem: SourceItem) {
        sourceItems.add(sourceItem)
    }

    fun removeSourceItem(sourceItem: SourceItem) {
        // Only the first equal item is removed, so an item added twice stays once; an item not in
        // the list is ignored.
        if (sourceItems.contains(sourceItem)) {
            sourceItems.remove(sourceItem)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the parcel constructor, which reads playbackType, then the repeat
     * byte, then the item list, then the start offset and its timeline reference.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(playbackType, flags)
        dest.writeByte(if (repeatAll) 1.toByte() else 0.toByte())
        dest.writeTypedList(sourceItems)
        dest.writeDouble(startOffset)
        dest.writeValue(startOffsetTimelineReference)
    }

    protected constructor(parcel: Parcel) {
        // If the parcel holds null, the SEQUENTIAL default stays in place.
        parcel.readParcelable<PlaybackType>(PlaybackType::class.java.classLoader)?.let {
            playbackType = it
        }
        repeatAll = parcel.readByte() != 0.toByte()
        sourceItems = mutableListOf()
        parcel.readTypedList(sourceItems, SourceItem.CREATOR)
        startOffset = parcel.readDouble()
        // The safe cast turns a value of any other type into null instead of throwing.
        startOffsetTimelineReference =
            parcel.readValue(TimelineReferencePoint::class.java.classLoader) as? TimelineReferencePoint
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceConfiguration> =
            object : Parcelable.Creator<SourceConfiguration> {
                override fun createFromParcel(parcel: Parcel): SourceConfiguration {
                    return SourceConfiguration(parcel)
                }

                override fun newArray(size: Int): Array<SourceConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
