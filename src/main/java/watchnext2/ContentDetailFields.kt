package watchnext2

import app.content.ChannelType
import content2.ContentDetail
import content2.ContentType

/** The detail's fields under the names the Watch Next code reads them by. */
internal val ContentDetail.contentId: String get() = id

internal val ContentDetail.posterUrl: String get() = image.landscapeUrl.large

/** A movie counts as the MOVIE channel type; the Watch Next entry is then a movie, else an episode. */
internal val ContentDetail.channelTypes: List<ChannelType>
    get() = if (type == ContentType.MOVIE) listOf(ChannelType.MOVIE) else emptyList()
