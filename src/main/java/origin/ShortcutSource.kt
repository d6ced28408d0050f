package origin

/** Where a series shortcut sits, under the name the mobile player imports it by. */
typealias ShortcutSource = shortcut.ShortcutSource
