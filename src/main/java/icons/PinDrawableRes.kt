package icons

/** The mobile widgets' icons, under the name the player's PIN field imports them by. */
typealias PinDrawableRes = uiresources.PinDrawableRes
