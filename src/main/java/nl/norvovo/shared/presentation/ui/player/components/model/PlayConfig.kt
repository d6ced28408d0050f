/*
 * PlayConfig holds the settings for starting playback of one content item. Three factory functions
 * fix the stream context and detail UI config for each kind of content. The config crosses Android
 * Parcels through a hand-written writeToParcel and PlayConfigCreator. Both paths must keep the
 * same field order: the five strings, the list size and then the type names, the start-position
 * long array, three booleans as ints, the asset id, and finally a presence flag followed by the
 * timeShift value. StartPositionParceler encodes the start position on both paths.
 */
package nl.norvovo.shared.presentation.ui.player.components.model

import android.os.Parcel
import android.os.Parcelable
import config.DetailUiConfig
import config.StreamContext
import kotlinx.parcelize.Parceler
import logging.Logger
import playback.PlayStartPosition
import playback.StreamType

data class PlayConfig(
    val streamContext: StreamContext,
    val detailUiConfig: DetailUiConfig,
    val contentId: String,
    val locationId: String?,
    val channelId: String?,
    val preferredStreamTypes: List<StreamType> = emptyList(),
    val preferredStartPosition: PlayStartPosition = PlayStartPosition.Default,
    val autoPlay: Boolean = true,
    val shouldAskForPin: Boolean = true,
    val showControlsOnStart: Boolean = true,
    val preselectedAssetId: String? = null,
    val timeShift: Boolean? = null,
) : Parcelable {
    companion object {
        /**
         * Builds an ON_DEMAND config with the VOD detail UI, no channel and no time shift.
         */
        fun createOnDemandVod(
            contentId: String,
            locationId: String? = null,
            preferredStreamTypes: List<StreamType> = emptyList(),
            preferredStartPosition: PlayStartPosition = PlayStartPosition.Default,
            autoPlay: Boolean = true,
            shouldAskForPin: Boolean = true,
            showControlsOnStart: Boolean = true,
            preselectedAssetId: String? = null,
        ): PlayConfig {
            return PlayConfig(
                streamContext = StreamContext.ON_DEMAND,
                detailUiConfig = DetailUiConfig.VOD,
                contentId = contentId,
                locationId = locationId,
                channelId = null,
                preferredStreamTypes = preferredStreamTypes,
                preferredStartPosition = preferredStartPosition,
                autoPlay = autoPlay,
                shouldAskForPin = shouldAskForPin,
                showControlsOnStart = showControlsOnStart,
                preselectedAssetId = preselectedAssetId,
                timeShift = null,
            )
        }

        /**
         * Same as createOnDemandVod except that the detail UI is NONE.
         */
        fun createOnDemand(
            contentId: String,
            locationId: String? = null,
            preferredStreamTypes: List<StreamType> = emptyList(),
            preferredStartPosition: PlayStartPosition = PlayStartPosition.Default,
            autoPlay: Boolean = true,
            shouldAskForPin: Boolean = true,
            showControlsOnStart: Boolean = true,
            preselectedAssetId: String? = null,
        ): PlayConfig {
            return PlayConfig(
                streamContext = StreamContext.ON_DEMAND,
                detailUiConfig = DetailUiConfig.NONE,
                contentId = contentId,
                locationId = locationId,
                channelId = null,
                preferredStreamTypes = preferredStreamTypes,
                preferredStartPosition = preferredStartPosition,
                autoPlay = autoPlay,
                shouldAskForPin = shouldAskForPin,
                showControlsOnStart = showControlsOnStart,
                preselectedAssetId = preselectedAssetId,
                timeShift = null,
            )
        }

        /**
         * isLive picks LIVE over EPG, and the detail UI is EPG unless the item is not live and
         * isVod is true. For example, isLive=false with isVod=true gives EPG context with the VOD
         * detail UI, while isLive=true gives LIVE with EPG whatever isVod is.
         */
        fun createLiveOrEpg(
            isLive: Boolean,
            isVod: Boolean,
            contentId: String,
            locationId: String,
            channelId: String,
            preferredStreamTypes: List<StreamType> = emptyList(),
            preferredStartPosition: PlayStartPosition = PlayStartPosition.Default,
            autoPlay: Boolean = true,
            shouldAskForPin: Boolean = true,
            showControlsOnStart: Boolean = true,
            preselectedAssetId: String? = null,
            timeShift: Boolean? = null,
        ): PlayConfig {
            return PlayConfig(
                streamContext = if (isLive) StreamContext.LIVE else StreamContext.EPG,
                detailUiConfig = if (isLive || !isVod) DetailUiConfig.EPG else DetailUiConfig.VOD,
                contentId = contentId,
                locationId = locationId,
                channelId = channelId,
                preferredStreamTypes = preferredStreamTypes,
                preferredStartPosition = preferredStartPosition,
                autoPlay = autoPlay,
                shouldAskForPin = shouldAskForPin,
                showControlsOnStart = showControlsOnStart,
                preselectedAssetId = preselectedAssetId,
                timeShift = timeShift,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PlayConfig> = PlayConfigCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are written by name and read back with valueOf, so a name that no longer matches a
        // constant throws when read.
        parcel.writeString(streamContext.name)
        parcel.writeString(detailUiConfig.name)
        parcel.writeString(contentId)
        parcel.writeString(locationId)
        parcel.writeString(channelId)

        // Write preferredStreamTypes list
        parcel.writeInt(preferredStreamTypes.size)
        // Names are written in list order, and the creator adds them back in that same order after
        // reading the size.
        preferredStreamTypes.forEach { parcel.writeString(it.name) }

        // Write preferredStartPosition using custom parceler
        with(StartPositionParceler) { preferredStartPosition.write(parcel, flags) }

        // Write booleans as int (0 or 1)
        parcel.writeInt(if (autoPlay) 1 else 0)
        parcel.writeInt(if (shouldAskForPin) 1 else 0)
        parcel.writeInt(if (showControlsOnStart) 1 else 0)

        parcel.writeString(preselectedAssetId)

        // Write Boolean?
        if (timeShift != null) {
            // A non-null value writes a 1 flag and then the value, while null writes only a 0, so
            // the reader must read the flag before deciding whether a second int follows.
            parcel.writeInt(1)
            parcel.writeInt(if (timeShift) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    object StartPositionParceler : Parceler<PlayStartPosition> {

        // Fixed positions are stored as negative markers, an offset as its two non-negative values
        override fun PlayStartPosition.write(parcel: Parcel, flags: Int) {
            when (this) {
                // Fixed positions use one-element arrays with the negative markers -1, -2 and -3,
                // so they cannot collide with an Offset's non-negative first element.
                PlayStartPosition.Default -> parcel.writeLongArray(longArrayOf(-1L))
                PlayStartPosition.Beginning -> parcel.writeLongArray(longArrayOf(-2L))
                PlayStartPosition.Live -> parcel.writeLongArray(longArrayOf(-3L))
                is PlayStartPosition.Offset -> parcel.writeLongArray(longArrayOf(position, offset))
            }
        }

        /**
         * The first array element selects the case, and any value from 0 upward is read as an
         * Offset. For example, [120, 30] gives Offset(position=120, offset=30), and [120] gives
         * Offset(position=120, offset=0).
         */
        override fun create(parcel: Parcel): PlayStartPosition {
            // If no array was written the result is null, and an empty array has no first element;
            // both leave type null, which falls to the else branch.
            val data = parcel.createLongArray()
            val type = data?.getOrNull(0)
            return when (type) {
                -1L -> PlayStartPosition.Default
                -2L -> PlayStartPosition.Beginning
                -3L -> PlayStartPosition.Live
                in 0L..Long.MAX_VALUE -> PlayStartPosition.Offset(
                    position = type!!,
                    offset = data?.getOrNull(1) ?: 0L,
                )
                else -> {
                    // Null types and any negative value other than the three markers are logged
                    // here before a fixed position is returned.
                    Logger.log("unknown play start position value=$type, falling back to default")
                    PlayStartPosition.Beginning
                }
            }
        }
    }

    class PlayConfigCreator : Parcelable.Creator<PlayConfig> {
        override fun createFromParcel(parcel: Parcel): PlayConfig {
            // The two enum names are always written from non-null properties, so !! only fails on
            // a parcel whose layout does not match the write order.
            val streamContext = StreamContext.valueOf(parcel.readString()!!)
            val detailUiConfig = DetailUiConfig.valueOf(parcel.readString()!!)
            // contentId is non-null when written, so a null here also means a mismatched layout.
            val contentId = parcel.readString()!!
            val locationId = parcel.readString()
            val channelId = parcel.readString()

            // Read preferredStreamTypes list
            val streamTypesSize = parcel.readInt()
            // The list is sized from the count read just before it, and repeat reads exactly that
            // many names.
            val preferredStreamTypes = ArrayList<StreamType>(streamTypesSize)
            repeat(streamTypesSize) {
                preferredStreamTypes.add(StreamType.valueOf(parcel.readString()!!))
            }

            // Read preferredStartPosition using custom parceler
            val preferredStartPosition = StartPositionParceler.create(parcel)

            // Read booleans
            val autoPlay = parcel.readInt() != 0
            // Any non-zero int is read as true, matching the 1 or 0 that writeToParcel stores.
            val shouldAskForPin = parcel.readInt() != 0
            val showControlsOnStart = parcel.readInt() != 0

            val preselectedAssetId: String? = parcel.readString()

            // Read Boolean?
            val timeShift = if (parcel.readInt() != 0) {
                // The value is read only when the presence flag is non-zero, which mirrors the
                // one-int or two-int layout on the write side.
                parcel.readInt() != 0
            } else {
                null
            }

            // Every property is passed explicitly, so none of the constructor defaults apply to a
            // restored config.
            return PlayConfig(
                streamContext = streamContext,
                detailUiConfig = detailUiConfig,
                contentId = contentId,
                locationId = locationId,
                channelId = channelId,
                preferredStreamTypes = preferredStreamTypes,
                preferredStartPosition = preferredStartPosition,
                autoPlay = autoPlay,
                shouldAskForPin = shouldAskForPin,
                showControlsOnStart = showControlsOnStart,
                preselectedAssetId = preselectedAssetId,
                timeShift = timeShift,
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires for
         * array unparceling.
         */
        override fun newArray(size: Int): Array<PlayConfig?> = arrayOfNulls(size)
    }
}
