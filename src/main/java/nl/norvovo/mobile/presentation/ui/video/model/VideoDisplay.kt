package nl.norvovo.mobile.presentation.ui.video.model

/** The episode list as the row controller shows it, under the name the mobile player imports it by. */
typealias VideoDisplay = ae.VideoDisplayState
