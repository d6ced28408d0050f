package app.menu.model

/** A line of ready text, such as the app version. */
data class TextMenuItem(val text: String) : MenuItem
