package contentmodel

/** What a series' play button offers, under the name the tablet series detail imports it by. */
typealias PlayStatus = nl.norvovo.mobile.presentation.ui.components.view.xml.PlayState
