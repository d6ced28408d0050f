package nl.norvovo.mobile.presentation.ui.video.model

/** A video of the lists under the name the mobile screens import it by. */
typealias VideoModel = ae.VideoItem
