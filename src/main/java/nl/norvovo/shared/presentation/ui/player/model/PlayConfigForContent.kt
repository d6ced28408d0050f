package nl.norvovo.shared.presentation.ui.player.model

/** The play configuration of a content item (a video picked in the mobile search). */
fun PlayConfig(contentId: String): PlayConfig = PlayConfig.createForContent(contentId)
