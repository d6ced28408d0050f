package extensions

/** The soft keyboard, under the name the mobile search imports it by. */
typealias KeyboardUtils = utils.KeyboardUtils
