package model

import options.SubtitleModel

/** What the mobile player's subtitle sheet shows. */
data class PlayerOptionsModel(
    val subtitles: SubtitleModel,
)
