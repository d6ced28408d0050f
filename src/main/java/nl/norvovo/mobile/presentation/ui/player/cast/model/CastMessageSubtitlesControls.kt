/*
 * Builds a cast message of type subtitles_controls whose payload maps show to the given active
 * flag.
 */
package nl.norvovo.mobile.presentation.ui.player.cast.model

import nl.norvovo.mobile.presentation.ui.player.components.cast.model.CastMessage

class CastMessageSubtitlesControls(
    active: Boolean,
) : CastMessage("subtitles_controls", mapOf("show" to active))
