package detail

import broadcast.NicamRating
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import java.io.Serializable

/**
 * A piece of content as a detail screen shows it: a video (VOD) or a programme of the guide (with
 * its location, channel and airing time). The opener hands it over as it knows it.
 */
class DetailContent(
    private val contentId: String,
    private val title: String,
    private val subtitle: String? = null,
    private val description: String? = null,
    private val imageUrl: String? = null,
    private val tags: List<String> = emptyList(),
    private val genre: String = "",
    private val broadcaster: Broadcaster? = null,
    /** Seconds; null when unknown. */
    private val durationSeconds: Int? = null,
    private val locationId: String? = null,
    private val channelId: String? = null,
    private val channelName: String? = null,
    /** The programme's airing (epoch seconds); null for a video. */
    private val startEpochSeconds: Long? = null,
    private val endEpochSeconds: Long? = null,
    private val isReplayAllowed: Boolean = true,
    private val seriesId: String? = null,
    private val seriesTitle: String? = null,
    /** The id of the subscription feature the user lacks to play it; null when it can be played. */
    private val missingSubscriptionFeature: String? = null,
    @Transient private val nicamRating: NicamRating? = null,
) : Serializable {
    fun contentId(): String = contentId
    fun title(): String = title
    fun subtitle(): String? = subtitle
    fun description(): String? = description
    fun imageUrl(): String? = imageUrl
    fun tags(): List<String> = tags
    fun genre(): Genre = Genre(genre)
    fun broadcaster(): Broadcaster? = broadcaster
    fun durationSeconds(): Int? = durationSeconds
    fun locationId(): String? = locationId
    fun channelId(): String? = channelId
    fun channelName(): String? = channelName
    fun startEpochSeconds(): Long? = startEpochSeconds
    fun endEpochSeconds(): Long? = endEpochSeconds
    fun isReplayAllowed(): Boolean = isReplayAllowed
    fun seriesId(): String? = seriesId
    fun seriesTitle(): String? = seriesTitle
    fun missingSubscriptionFeature(): String? = missingSubscriptionFeature
    fun nicamRating(): NicamRating? = nicamRating

    class Broadcaster(private val name: String, private val logoUrl: String?) : Serializable {
        fun name(): String = name
        fun logoUrl(): String? = logoUrl
    }

    class Genre(private val name: String) {
        fun name(): String = name
    }
}

/** A content with what the detail screen shows of it: titles, duration text and the kind of detail. */
class VideoDetails(
    private val content: DetailContent,
    private val subtitle: String?,
    private val duration: String,
    private val detailUi: DetailUi,
) {
    fun content(): DetailContent = content
    fun title(): String = content.title()
    fun subtitle(): String? = subtitle
    fun duration(): String = duration
    fun detailUi(): DetailUi = detailUi
}
