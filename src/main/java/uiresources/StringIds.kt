package uiresources

import nl.norvovo.mobile.presentation.R

/** Labels of the play button states. */
object StringIds {
    val playLabel = R.string.play_button_play
    val resumeLabel = R.string.play_button_resume
    val liveLabel = R.string.play_button_live
    val fromBeginningLabel = R.string.play_button_from_beginning
}
