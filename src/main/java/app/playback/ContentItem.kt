/*
 * Models a playable item as either an on-demand video with a stored length or a programme-guide
 * entry with date ranges, padding and a live-only flag. The base class exposes the shared
 * identifiers and works out the duration by branching on the subtype, so callers get a length for
 * either kind. Each subtype compares by value over all of its constructor fields.
 */
package app.playback

import app.content.DateRange

sealed class ContentItem(
    private val id: String,
    private val contentId: String,
) {
    /**
     * Each subclass keeps its own private id and contentId, and these abstract getters read the
     * subclass copies rather than the base constructor parameters.
     */
    abstract fun getContentId(): String

    abstract fun getId(): String

    /**
     * The when needs no else branch because the sealed class has exactly two subclasses, so adding
     * a subclass breaks compilation here until a branch is added. An Epg item reports the length
     * of its programme range only: the stream range and the padding values are not added.
     */
    fun getDurationSeconds(): Int =
        when (this) {
            is Vod -> getDurationInSeconds()
            is Epg -> getProgramDateRange().durationSeconds
        }

    /**
     * The stream range is never used for duration; it is only returned by its getter and compared
     * in equals and hashCode. The padding values are in milliseconds, while durations are in
     * seconds.
     */
    class Epg(
        private val id: String,
        private val contentId: String,
        private val channelId: String,
        private val programDateRange: DateRange,
        private val streamDateRange: DateRange,
        private val startPaddingMs: Long,
        private val endPaddingMs: Long,
        private val liveOnly: Boolean,
    ) : ContentItem(id, contentId) {
        override fun getContentId(): String = contentId

        override fun getId(): String = id

        fun getChannelId(): String = channelId

        fun getEndPaddingMs(): Long = endPaddingMs

        fun getProgramDateRange(): DateRange = programDateRange

        fun getStartPaddingMs(): Long = startPaddingMs

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Epg) return false

            if (id != other.id) return false
            if (contentId != other.contentId) return false
            if (channelId != other.channelId) return false
            if (programDateRange != other.programDateRange) return false
            if (streamDateRange != other.streamDateRange) return false
            if (startPaddingMs != other.startPaddingMs) return false
            if (endPaddingMs != other.endPaddingMs) return false
            if (liveOnly != other.liveOnly) return false

            return true
        }

        fun getStreamDateRange(): DateRange = streamDateRange

        /**
         * Folds every field into the hash with a multiplier of 31, in the same order that equals
         * compares them, so items equal under equals get equal hashes. Int overflow wraps
         * silently, which does not affect hashing.
         */
        override fun hashCode(): Int =
            (
                (
                    (
                        (
                            ((id.hashCode() * 31 + contentId.hashCode()) * 31 + channelId.hashCode()) * 31 +
                                programDateRange.hashCode()
                        ) * 31 +
                            streamDateRange.hashCode()
                    ) * 31 +
                        startPaddingMs.hashCode()
                ) * 31 +
                    endPaddingMs.hashCode()
            ) * 31 +
                liveOnly.hashCode()

        fun isLiveOnly(): Boolean = liveOnly

        override fun toString(): String =
            "Epg(" +
                "id=$id, " +
                "contentId=$contentId, " +
                "channelId=$channelId, " +
                "programDateRange=$programDateRange, " +
                "streamDateRange=$streamDateRange, " +
                "startPaddingMs=$startPaddingMs, " +
                "endPaddingMs=$endPaddingMs, " +
                "isLiveOnly=$liveOnly" +
                ")"
    }

    class Vod(
        private val id: String,
        private val contentId: String,
        private val durationInSeconds: Int,
    ) : ContentItem(id, contentId) {
        override fun getContentId(): String = contentId

        override fun getId(): String = id

        fun getDurationInSeconds(): Int = durationInSeconds

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vod) return false

            if (id != other.id) return false
            if (contentId != other.contentId) return false
            if (durationInSeconds != other.durationInSeconds) return false

            return true
        }

        /**
         * The duration Int is added directly as the last term. For example, an id hash of 1, a
         * contentId hash of 2 and a duration of 60 give (1*31+2)*31+60 = 1083.
         */
        override fun hashCode(): Int = (id.hashCode() * 31 + contentId.hashCode()) * 31 + durationInSeconds

        override fun toString(): String = "Vod(id=$id, contentId=$contentId, durationInSeconds=$durationInSeconds)"
    }
}
