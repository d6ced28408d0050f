package design

/** The mobile widgets' icons and backgrounds, under the name the message detail screen imports them by. */
typealias PinDrawableRes = uiresources.PinDrawableRes
