/*
 * Defines the TV screens' Compose theme. The TvTheme composable provides a colour set through a
 * static composition local and sets the default content colour. The TvTheme object exposes that
 * colour set, read from the composition, alongside fixed spacing, typography and dimension
 * instances that callers read directly.
 */
package theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The TV screens' Compose theme: colours, spacing and text styles, read as TvTheme.colors,
 * TvTheme.spacing, TvTheme.typography and TvTheme.dimensions under [TvTheme] (light text on a dark background).
 */
@Composable
fun TvTheme(content: @Composable () -> Unit) {
    // Two separate default instances are built here, with identical default values, so the content
    // colour always equals colors.primary.colorText.
    CompositionLocalProvider(
        LocalTvThemeColors provides TvThemeColors(),
        LocalContentColor provides TvThemeColors().primary.colorText,
        content = content,
    )
}

object TvTheme {
    /**
     * Readable only in a composable context; outside any TvTheme call, the local's default factory
     * supplies a default colour set.
     */
    val colors: TvThemeColors
        @Composable get() = LocalTvThemeColors.current

    /**
     * These are not composition locals, so no subtree can swap them; to vary a value, construct a
     * copy of the data class with changes.
     */
    val spacing: TvThemeSpacing = TvThemeSpacing()

    val typography: TvThemeTypography = TvThemeTypography()

    val dimensions: TvThemeDimensions = TvThemeDimensions()
}

/**
 * A static local: providing a new value recomposes the whole subtree instead of tracking
 * individual reads, which suits a value set once at the theme root.
 */
internal val LocalTvThemeColors = staticCompositionLocalOf { TvThemeColors() }

data class TvThemeColors(
    val primary: Primary = Primary(),
    val secondary: Secondary = Secondary(),
    val text: Text = Text(),
) {
    data class Text(
        val primary: Color = Color(0xFFFFFFFF),
        val secondary: Color = Color(0xFFB8BCC6),
    )

    data class Primary(
        val colorText: Color = Color(0xFFFFFFFF),
        val colorTextSecondary: Color = Color(0xFFB8BCC6),
    )

    data class Secondary(
        val colorText: Color = Color(0xFFFFFFFF),
        val colorTextLabel: Color = Color(0xFFB8BCC6),
        val colorBorder: Color = Color(0xFF4A4F5C),
        val colorContainerBackground: Color = Color(0xFF1E2129),
        val colorBackgroundSkeletonPlaceholder: Color = Color(0xFF2C303A),
    )
}

data class TvThemeSpacing(
    val space4: Dp = 8.dp,
    val space5: Dp = 12.dp,
    val space8: Dp = 24.dp,
    val radius1: Dp = 4.dp,
    val borderWidth: Dp = 1.dp,
    val errorWidth: Dp = 320.dp,
    val loaderHeight: Dp = 4.dp,
)

data class TvThemeTypography(
    val H1: TextStyle = TextStyle(fontSize = 20.sp),
    val H1Medium: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    val H5SemiBold: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
    val bodySmall: TextStyle = TextStyle(fontSize = 14.sp),
)

/** Sizes of the search results' list items (thumbnail beside title, subtitle, date and tags). */
data class TvThemeDimensions(
    val listItemHeight: Dp = 112.dp,
    val listItemWidth: Dp = 420.dp,
    val thumbnailWidth: Dp = 176.dp,
    val thumbnailHeight: Dp = 99.dp,
    val tagSpacing: Dp = 8.dp,
    val itemSpacing: Dp = 4.dp,
    val contentPaddingHorizontal: Dp = 16.dp,
    val contentPaddingVertical: Dp = 8.dp,
)
