package cast

import nl.norvovo.mobile.presentation.ui.player.components.cast.model.CastMessageSubtitlesStatus

/** The subtitle state the cast receiver last reported, which the player's subtitle menu shows while casting. */
class CastSubtitlesPresenter {
    var status: CastMessageSubtitlesStatus? = null
        private set

    fun onCastSubtitlesStatus(status: CastMessageSubtitlesStatus) {
        this.status = status
    }
}
