/*
 * Describes one request to start playback: the playback mode, the detail UI config, the content,
 * location and channel ids, and start-up preferences. The companion factories each fix the mode
 * and UI config for one kind of entry point and leave the rest at defaults. The object crosses
 * Android component boundaries as a Parcelable. writeToParcel and
 * PlayConfigCreator.createFromParcel walk the fields in exactly the same order, and
 * StartPositionParceler encodes the start position partway through that stream. Any field added,
 * removed or reordered must be changed on both sides, or every later read goes out of step.
 */
package nl.norvovo.shared.presentation.ui.player.model

import android.os.Parcel
import android.os.Parcelable
import logging.Logger
import playback.DetailUiConfig
import playback.PlayStartPosition
import app.player5.PlaybackMode
import app.player5.StreamType

/**
 * The three ids are nullable because each factory fills only the ones its mode uses. timeShift and
 * preferLowLatency use null to mean "not set", and the parcel format keeps that distinct from
 * false.
 */
data class PlayConfig(
    val streamContext: PlaybackMode,
    val detailUiConfig: DetailUiConfig,
    val contentId: String?,
    val locationId: String?,
    val channelId: String?,
    val preferredStreamTypes: List<StreamType> = emptyList(),
    val preferredStartPosition: PlayStartPosition = PlayStartPosition.DefaultPadding,
    val autoPlay: Boolean = true,
    val shouldAskForPin: Boolean = true,
    val showControlsOnStart: Boolean = true,
    val preselectedAssetId: String? = null,
    val timeShift: Boolean? = null,
    val preferLowLatency: Boolean? = null,
) : Parcelable {

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are written by name and read back with valueOf, so the written name must still
        // match a constant or createFromParcel throws.
        out.writeString(streamContext.name)
        out.writeString(detailUiConfig.name)
        // writeString accepts null and readString returns it, so the nullable ids round-trip
        // unchanged.
        out.writeString(contentId)
        out.writeString(locationId)
        out.writeString(channelId)

        // A count comes first so the reader knows how many names to read; a two-element list
        // writes 2 and then two strings.
        out.writeInt(preferredStreamTypes.size)
        preferredStreamTypes.forEach { out.writeString(it.name) }

        StartPositionParceler.write(preferredStartPosition, out, flags)

        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (autoPlay) 1 else 0)
        out.writeInt(if (shouldAskForPin) 1 else 0)
        out.writeInt(if (showControlsOnStart) 1 else 0)

        out.writeString(preselectedAssetId)

        // A presence flag comes before the value: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0. The reader therefore consumes one or two ints for this field.
        if (timeShift == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (timeShift) 1 else 0)
        }

        if (preferLowLatency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (preferLowLatency) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlayConfig> = PlayConfigCreator()

        /**
         * Live channel playback: the mode is LIVE, no detail UI is shown, and only channelId is
         * set.
         */
        fun createForChannel(
            channelId: String,
            preferredStreamTypes: List<StreamType> = emptyList(),
            preferredStartPosition: PlayStartPosition = PlayStartPosition.DefaultPadding,
            autoPlay: Boolean = true,
            shouldAskForPin: Boolean = true,
            showControlsOnStart: Boolean = true,
            preselectedAssetId: String? = null,
            timeShift: Boolean? = null,
            preferLowLatency: Boolean? = null,
        ): PlayConfig = PlayConfig(
            streamContext = PlaybackMode.LIVE,
            detailUiConfig = DetailUiConfig.NONE,
            contentId = null,
            locationId = null,
            channelId = channelId,
            preferredStreamTypes = preferredStreamTypes,
            preferredStartPosition = preferredStartPosition,
            autoPlay = autoPlay,
            shouldAskForPin = shouldAskForPin,
            showControlsOnStart = showControlsOnStart,
            preselectedAssetId = preselectedAssetId,
            timeShift = timeShift,
            preferLowLatency = preferLowLatency,
        )

        /** The live or guide form of [create], under the name the tablet guide calls. */
        fun createLiveOrEpg(
            isLive: Boolean,
            isVod: Boolean,
            contentId: String,
            locationId: String,
            channelId: String,
            preferredStreamTypes: List<StreamType> = emptyList(),
        ): PlayConfig = create(isLive, isVod, contentId, locationId, channelId, preferredStreamTypes)

        /** On-demand playback of one content (the series detail's play and episode clicks). */
        fun create(contentId: String): PlayConfig = createForContent(contentId)

        /** The same, under the name the tablet player's episodes dialog calls. */
        fun forVideo(videoId: String): PlayConfig = createForContent(videoId)

        /**
         * On-demand playback with the VOD detail UI. channelId stays null, and timeShift and
         * preferLowLatency are left unset because this factory does not accept them.
         */
        fun createForContent(
            contentId: String,
            locationId: String? = null,
            preferredStreamTypes: List<StreamType> = emptyList(),
            preferredStartPosition: PlayStartPosition = PlayStartPosition.DefaultPadding,
            autoPlay: Boolean = true,
            shouldAskForPin: Boolean = true,
            showControlsOnStart: Boolean = true,
            preselectedAssetId: String? = null,
        ): PlayConfig = PlayConfig(
            streamContext = PlaybackMode.ON_DEMAND,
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
        )

        /**
         * Both ids and the channel are required here, unlike in the other factories.
         */
        fun create(
            isLive: Boolean,
            isVod: Boolean,
            contentId: String,
            locationId: String,
            channelId: String,
            preferredStreamTypes: List<StreamType> = emptyList(),
            preferredStartPosition: PlayStartPosition = PlayStartPosition.DefaultPadding,
            autoPlay: Boolean = true,
            shouldAskForPin: Boolean = true,
            showControlsOnStart: Boolean = true,
            preselectedAssetId: String? = null,
            timeShift: Boolean? = null,
            preferLowLatency: Boolean? = null,
        ): PlayConfig {
            // isLive is checked first, so isVod matters only for non-live calls. Every other
            // combination gets EPG.
            val detailUiConfig = when {
                isLive -> DetailUiConfig.EPG
                isVod -> DetailUiConfig.VOD
                else -> DetailUiConfig.EPG
            }
            // The mode ignores isVod. For example, isLive=false and isVod=true gives EPG mode with
            // the VOD detail UI.
            val streamContext = if (isLive) PlaybackMode.LIVE else PlaybackMode.EPG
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
                preferLowLatency = preferLowLatency,
            )
        }
    }

    class PlayConfigCreator : Parcelable.Creator<PlayConfig> {

        override fun createFromParcel(parcel: Parcel): PlayConfig {
            // The writer always writes a name for the mode and the UI config, so a null here means
            // the parcel is out of step, and !! throws.
            val streamContext = PlaybackMode.valueOf(parcel.readString()!!)
            val detailUiConfig = DetailUiConfig.valueOf(parcel.readString()!!)
            val contentId = parcel.readString()
            val locationId = parcel.readString()
            val channelId = parcel.readString()

            // The list size must be read before the names, mirroring the writer.
            val preferredStreamTypesSize = parcel.readInt()
            val preferredStreamTypes = mutableListOf<StreamType>().apply {
                repeat(preferredStreamTypesSize) {
                    add(StreamType.valueOf(parcel.readString()!!))
                }
            }

            val preferredStartPosition = StartPositionParceler.read(parcel)

            // The three flags are read in the same order they were written: autoPlay,
            // shouldAskForPin, showControlsOnStart.
            val autoPlay = parcel.readInt() != 0
            val shouldAskForPin = parcel.readInt() != 0
            val showControlsOnStart = parcel.readInt() != 0

            val preselectedAssetId = parcel.readString()
            // A zero flag means null and no second int follows. Otherwise the next int holds the
            // value.
            val timeShift = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Same encoding as timeShift with the condition inverted: a non-zero flag reads the
            // value, and zero gives null.
            val preferLowLatency = if (parcel.readInt() != 0) parcel.readInt() != 0 else null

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
                preferLowLatency = preferLowLatency,
            )
        }

        /**
         * Android uses this to size arrays of PlayConfig; the slots start null.
         */
        override fun newArray(size: Int): Array<PlayConfig?> {
            return arrayOfNulls(size)
        }
    }

    // Stores a PlayStartPosition as a long array: negative markers for the fixed positions,
    // or the position and included padding for a specified one.
    object StartPositionParceler {

        /**
         * Each fixed position is written as a one-element array holding a distinct negative
         * marker. SpecifiedPadding(90000, 5000) is written as [90000, 5000].
         */
        fun write(value: PlayStartPosition, parcel: Parcel, flags: Int) {
            when (value) {
                PlayStartPosition.DefaultPadding -> parcel.writeLongArray(longArrayOf(-1))
                PlayStartPosition.NoPadding -> parcel.writeLongArray(longArrayOf(-2))
                PlayStartPosition.AutoPadding -> parcel.writeLongArray(longArrayOf(-3))
                is PlayStartPosition.SpecifiedPadding -> parcel.writeLongArray(longArrayOf(value.positionMs, value.includedPaddingMs))
            }
        }

        /**
         * The first element picks the case. A null or empty array gives null for positionMs, which
         * falls to the else branch.
         */
        fun read(parcel: Parcel): PlayStartPosition {
            val array = parcel.createLongArray()
            // Any non-negative first element is a specified position. If the second element is
            // missing, the included padding becomes 0, so [90000] reads back as
            // SpecifiedPadding(90000, 0).
            return when (val positionMs = array?.getOrNull(0)) {
                -1L -> PlayStartPosition.DefaultPadding
                -2L -> PlayStartPosition.NoPadding
                -3L -> PlayStartPosition.AutoPadding
                in 0..Long.MAX_VALUE -> PlayStartPosition.SpecifiedPadding(positionMs!!, array?.getOrNull(1) ?: 0L)
                else -> {
                    // An unrecognised value, such as a negative number that is not a marker, is
                    // logged and read back as NoPadding rather than throwing.
                    Logger.log("unknown play start position value=$positionMs, falling back to default")
                    PlayStartPosition.NoPadding
                }
            }
        }
    }
}
