package nl.norvovo.tv.presentation.ui.main.model

/**
 * How much of the screen behind shows through a full-screen background.
 */
enum class BackgroundType {
    OPAQUE,
    TRANSLUCENT,
    TRANSPARENT,
}
