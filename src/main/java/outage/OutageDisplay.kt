package outage

/** What the profile tab's outage view shows (more information and retry), under the name the tab imports it by. */
typealias OutageDisplay = nl.norvovo.mobile.presentation.ui.placement.handler.outage.model.OutageModel
