/*
 * Holds the display and playback data for one EPG programme on the detail screen, and moves it
 * between Android components as a Parcelable. The secondary constructor and writeToParcel must
 * read and write the fields in the same order and with the same types, and CREATOR hands the
 * parcel constructor to the framework. Each call to isLiveAt bundles five of the fields into an
 * EpgPlayable, which decides availability for a given moment. equals, hashCode and toString are
 * written by hand over all eleven fields, as a data class would generate them.
 */
package nl.norvovo.tv.presentation.ui.detail.model

import android.os.Parcel
import android.os.Parcelable
import app.content.DateRange
import app.epg.model2.EpgPlayable
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import org.threeten.bp.ZonedDateTime

class EpgDetailModel(
    private val playConfig: PlayConfig,
    private val channelId: String,
    private val progress: Int,
    private val isAfterPrimeTimeStart: Boolean,
    private val timeFormatted: String,
    private val formattedStart: String,
    private val dateRange: DateRange,
    private val isChannelLiveOnly: Boolean,
    private val isRestartAllowed: Boolean,
    private val isReplayAllowed: Boolean,
    private val isVodReplaceable: Boolean
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Booleans come back from
     * ints, where 0 is false and any other value is true. Each !! throws NullPointerException if a
     * nullable read returns null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(EpgDetailModel::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateRange,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Builds a new EpgPlayable from the availability fields on every call; nothing is cached, and
     * the fields are immutable, so repeated calls give equal filters.
     */
    private fun createFilter() = EpgPlayable(
        dateRange = dateRange,
        isChannelLiveOnly = isChannelLiveOnly,
        isRestartAllowed = isRestartAllowed,
        isReplayAllowed = isReplayAllowed,
        isVodReplaceable = isVodReplaceable
    )

    fun getDateRange(): DateRange = dateRange

    fun getPlayConfig(): PlayConfig = playConfig

    fun getProgress(): Int = progress

    fun getTimeFormatted(): String = timeFormatted

    fun isAfterPrimeTimeStart(): Boolean = isAfterPrimeTimeStart

    fun isChannelLiveOnly(): Boolean = isChannelLiveOnly

    /**
     * Delegates to EpgPlayable.isAvailable with the caller's time, so the caller picks the clock
     * and zone; passing the same now twice gives the same answer.
     */
    fun isLiveAt(now: ZonedDateTime): Boolean {
        return createFilter().isAvailable(now)
    }

    fun isReplayAllowed(): Boolean = isReplayAllowed

    fun isRestartAllowed(): Boolean = isRestartAllowed

    fun isVodReplaceable(): Boolean = isVodReplaceable

    /**
     * This order is a contract with the parcel constructor, so adding, removing or reordering a
     * field must be mirrored there. Booleans are written with writeInt as 1 for true and 0 for
     * false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(playConfig, flags)
        out.writeString(channelId)
        out.writeInt(progress)
        out.writeInt(if (isAfterPrimeTimeStart) 1 else 0)
        out.writeString(timeFormatted)
        out.writeString(formattedStart)
        // dateRange goes through Java serialization rather than Parcelable, and the reader casts
        // it back, so DateRange has to stay Serializable.
        out.writeSerializable(dateRange)
        out.writeInt(if (isChannelLiveOnly) 1 else 0)
        out.writeInt(if (isRestartAllowed) 1 else 0)
        out.writeInt(if (isReplayAllowed) 1 else 0)
        out.writeInt(if (isVodReplaceable) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgDetailModel) return false

        if (playConfig != other.playConfig) return false
        if (channelId != other.channelId) return false
        if (progress != other.progress) return false
        if (isAfterPrimeTimeStart != other.isAfterPrimeTimeStart) return false
        if (timeFormatted != other.timeFormatted) return false
        if (formattedStart != other.formattedStart) return false
        if (dateRange != other.dateRange) return false
        if (isChannelLiveOnly != other.isChannelLiveOnly) return false
        if (isRestartAllowed != other.isRestartAllowed) return false
        if (isReplayAllowed != other.isReplayAllowed) return false
        if (isVodReplaceable != other.isVodReplaceable) return false

        return true
    }

    /**
     * Each step multiplies the running result by 31 before adding the next field's hash, so the
     * same values held in swapped fields give different hashes. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = playConfig.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + isAfterPrimeTimeStart.hashCode()
        result = 31 * result + timeFormatted.hashCode()
        result = 31 * result + formattedStart.hashCode()
        result = 31 * result + dateRange.hashCode()
        result = 31 * result + isChannelLiveOnly.hashCode()
        result = 31 * result + isRestartAllowed.hashCode()
        result = 31 * result + isReplayAllowed.hashCode()
        result = 31 * result + isVodReplaceable.hashCode()
        return result
    }

    override fun toString(): String = "EpgDetailModel(playConfig=$playConfig, channelId=$channelId, progress=$progress, isAfterPrimeTimeStart=$isAfterPrimeTimeStart, timeFormatted=$timeFormatted, formattedStart=$formattedStart, dateRange=$dateRange, isChannelLiveOnly=$isChannelLiveOnly, isRestartAllowed=$isRestartAllowed, isReplayAllowed=$isReplayAllowed, isVodReplaceable=$isVodReplaceable)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpgDetailModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EpgDetailModel> {
        override fun createFromParcel(parcel: Parcel): EpgDetailModel {
            return EpgDetailModel(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when it reads
         * an array of these models.
         */
        override fun newArray(size: Int): Array<EpgDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
