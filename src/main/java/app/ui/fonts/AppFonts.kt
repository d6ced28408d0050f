package app.ui.fonts

import androidx.compose.ui.text.font.FontFamily

/** Font families of the Compose screens; no font files ship, so they map to the platform's own. */
object AppFonts {
    val emphasis: FontFamily = FontFamily.SansSerif
}
