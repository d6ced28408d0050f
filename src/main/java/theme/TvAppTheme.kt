package theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import tokens.ColorTokens

/**
 * Top level composable that represents the tv theme.
 * It provides
 *
 * [tvColors] for the color palette, [tvTypography] for text styles
 * and the icon color token as the default content color.
 * @param content composable content.
 */
@Composable
fun TvAppTheme(
    content: @Composable () -> Unit,
) {
    // Everything inside content reads colors and typography from these locals. Material3 text and
    // icons with no explicit color fall back to the icon color token.
    CompositionLocalProvider(
        LocalTvColors provides tvColors,
        LocalTvTypography provides tvTypography,
        LocalContentColor provides ColorTokens.iconColor(),
        content = { content() }
    )
}
