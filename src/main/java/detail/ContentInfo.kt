package detail

import chapters.Chapter
import content2.ContentType
import nl.norvovo.shared.domain.player.v2.model.DetailUi

/** A series or season the content belongs to, by id and title. */
data class ContentGroup(val id: String?, val title: String)

/** The content category; `key` is what analytics report. */
data class ContentCategory(val key: String)

/** What the mobile player screen shows of the content being played. */
data class ContentInfo(
    val id: String,
    val type: ContentType,
    val title: String,
    val description: String,
    val genres: List<String>,
    val series: ContentGroup?,
    val season: ContentGroup?,
    val category: ContentCategory,
    val logoUrl: String?,
    val logoDescription: String?,
    val nicamRating: broadcast.NicamRating?,
    val chapters: List<Chapter>,
)

/** The player screen's detail of the content: its titles, the kind of detail UI and the content itself. */
data class DetailUiConfig(
    val title: String,
    val subtitle: String?,
    val episodeTitle: String?,
    val detailUi: DetailUi,
    val content: ContentInfo,
    val playerContent: app.player5.PlayerContent,
)
