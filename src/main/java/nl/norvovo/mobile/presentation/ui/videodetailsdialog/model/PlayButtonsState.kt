package nl.norvovo.mobile.presentation.ui.videodetailsdialog.model

/** Which play buttons the video details dialog offers. */
enum class PlayButtonsState {
    VOD,
    VOD_PROGRESS,
    REPLAY,
    REPLAY_PROGRESS,
    LIVE,
    LIVE_PROGRESS,
    DISABLED,
}
