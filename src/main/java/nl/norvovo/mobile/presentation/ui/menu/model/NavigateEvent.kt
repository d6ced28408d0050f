package nl.norvovo.mobile.presentation.ui.menu.model

/** The activity's navigation events, under the menu package the mobile player imports them from. */
typealias NavigateEvent = navigation.NavigateEvent
