package designsystem

/** The mobile widgets' dimensions, under the name the player's PIN field imports them by. */
typealias DimenIds = uiresources.DimenIds
