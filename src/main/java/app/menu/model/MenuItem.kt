package app.menu.model

/**
 * One row of the TV profile and settings menu; the menu list shows each kind with its own view.
 */
sealed interface MenuItem
