package nl.norvovo.shared.presentation.ui.player.v2

/** The shared player wrapper, under the v2 package the mobile player screen imports it from. */
typealias PlayerWrapper = nl.norvovo.shared.presentation.ui.player.PlayerWrapper
