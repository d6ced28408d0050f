/*
 * Sets up one fixed dark look for the Compose screens. Each group of colour roles, text styles and
 * sizes is a class with an internal constructor, and AppTheme builds one instance of each when the
 * object is first used. Every later read returns those same instances. Colour roles are built only
 * from Palette values, plus a transparent start in the tile overlay brush. Nothing changes at
 * runtime, so a new shade means adding a Palette entry and pointing a role at it.
 */
package app.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The Compose theme of the shared screens: colours, typography, dimensions and spacing that the
 * composables read as `AppTheme.colors...`, `AppTheme.typography...` and so on. `theme.AppTheme`,
 * `app.ui.theme.AppTheme` and `app.ui.theme.Styling` name this same object.
 * `AppTheme { ... }` wraps content in the matching Material scheme with white as the content colour.
 */
object AppTheme {

    val colors = AppColors()
    val colorSystem = AppColorSystem()
    val typography = AppTypography()
    val dimensions = AppDimensions()
    /**
     * Returns the same instance as dimensions, so callers using either name read identical values.
     */
    val dimens: AppDimensions get() = dimensions
    val spacing = AppSpacing()
    /**
     * Returns the object itself, so AppTheme.current.colors and AppTheme.colors are the same
     * instance.
     */
    val current: AppTheme get() = this

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        // Only these six roles are overridden. Every other Material role keeps the library's dark
        // defaults, so Material components that read an unlisted role will not match the Palette.
        MaterialTheme(
            colorScheme = darkColorScheme(
                primary = Palette.magenta,
                onPrimary = Palette.white,
                background = Palette.midnight,
                surface = Palette.surface,
                onBackground = Palette.white,
                onSurface = Palette.white
            )
        ) {
            // Without this, Material text and icons that have no explicit colour would take the
            // scheme's default content colour. With it they draw white, matching onBackground and
            // onSurface.
            CompositionLocalProvider(LocalContentColor provides Palette.white, content = content)
        }
    }
}

/**
 * Values are ARGB longs with alpha as the first byte. For example, 0xB3 gives whiteMuted about 70%
 * opacity (179/255), and 0x66 gives whiteSubtle 40% (102/255); every other entry is fully opaque.
 */
internal object Palette {
    val white = Color(0xFFFFFFFF)
    val whiteMuted = Color(0xB3FFFFFF)
    val whiteSubtle = Color(0x66FFFFFF)
    val black = Color(0xFF000000)
    val midnight = Color(0xFF0B0D1F)
    val surface = Color(0xFF1C1F33)
    val surfaceLight = Color(0xFF2C3049)
    val grey = Color(0xFF5A5F7A)
    val magenta = Color(0xFFE6007E)
    val green = Color(0xFF2DBE60)
    val red = Color(0xFFE5484D)
    val blue = Color(0xFF3D7CF5)
}

/**
 * Many roles share one Palette value, so editing a Palette entry recolours every role that points
 * at it across all groups.
 */
class AppColors internal constructor() {
    val background = BackgroundColors()
    val content = ContentColors()
    val feedback = FeedbackColors()
    val filters = FilterColors()
    val foreground = ForegroundColors()
    val interactive = InteractiveColors()
    val notification = NotificationColors()
    val palette = PaletteColors()
    val placeholder = PlaceholderColors()
    val selector = SelectorColors()
    val skeleton = SkeletonColors()
    val suggestion = SuggestionColors()
    val text = TextColors()
    val tile = TileColors()
    /**
     * These progress-bar fills are drawn over progressTrack, the 40% white, so the unplayed part
     * stays visible behind them.
     */
    val progressGreen = Palette.green
    val progressMagenta = Palette.magenta
    val progressTrack = Palette.whiteSubtle

    class BackgroundColors internal constructor() {
        val colorPrimary = Palette.surface
        val colorMidnight = Palette.midnight
    }

    class ContentColors internal constructor() {
        val emphasized = Palette.white
    }

    class FeedbackColors internal constructor() {
        val strong = Palette.white
        val subtle = Palette.whiteMuted
    }

    /**
     * Focused chips invert to a white background with black text. Selected-and-focused keeps that
     * inversion but swaps the border to magenta, which is the only way it differs from
     * focused-only.
     */
    class FilterColors internal constructor() {
        val background = Palette.surface
        val backgroundFocused = Palette.white
        val backgroundSelected = Palette.surfaceLight
        val backgroundSelectedFocused = Palette.white
        val border = Palette.grey
        val borderFocused = Palette.white
        val borderSelected = Palette.white
        val borderSelectedFocused = Palette.magenta
        val text = Palette.white
        val textFocused = Palette.black
        val textSelectedFocused = Palette.black
    }

    class ForegroundColors internal constructor() {
        val primary = Palette.white
    }

    /**
     * Focus flips background and content from surface and white to white and black, so the focused
     * control reads as inverted.
     */
    class InteractiveColors internal constructor() {
        val background = Palette.surface
        val backgroundFocused = Palette.white
        val content = Palette.white
        val contentFocused = Palette.black
        val label = Palette.whiteMuted
    }

    class NotificationColors internal constructor() {
        val background = Palette.surface
        val positive = Palette.green
        val negative = Palette.red
        val neutral = Palette.white
    }

    /**
     * Tooltips invert the dark screen with a white bubble and black text, and only the tooltip's
     * button uses magenta.
     */
    class PaletteColors internal constructor() {
        val circleButtonBackground = Palette.surface
        val circleButtonBorder = Palette.whiteSubtle
        val tooltipBackground = Palette.white
        val tooltipText = Palette.black
        val tooltipButtonBackground = Palette.magenta
        val tooltipButtonText = Palette.white
    }

    class PlaceholderColors internal constructor() {
        val imageBackground = Palette.surfaceLight
    }

    class SelectorColors internal constructor() {
        val backgroundPrimary = Palette.white
        val backgroundSecondary = Palette.surface
        val borderPrimary = Palette.white
        val borderSecondary = Palette.grey
        val contentPrimary = Palette.black
        val contentSecondary = Palette.white
    }

    class SkeletonColors internal constructor() {
        val background = Palette.surfaceLight
    }

    /**
     * The highlight and highlightDimmed pair lets matched text use magenta while the rest of the
     * suggestion stays muted white.
     */
    class SuggestionColors internal constructor() {
        val primary = Palette.black
        val secondary = Palette.white
        val tertiary = Palette.surface
        val highlight = Palette.magenta
        val highlightDimmed = Palette.whiteMuted
    }

    class TextColors internal constructor() {
        val primary = Palette.white
    }

    /**
     * The gradient runs from transparent at the top to midnight at the bottom of the area it
     * fills. It is built once and shared by every tile that draws it.
     */
    class TileColors internal constructor() {
        val dateText = Palette.whiteMuted
        val overlayBrush = Brush.verticalGradient(listOf(Color.Transparent, Palette.midnight))
    }
}

/** The colour roles of `Styling.colorSystem`. */
class AppColorSystem internal constructor() {
    /**
     * These roles repeat Palette choices made in AppColors but are separate vals, so changing one
     * group does not change the other.
     */
    val actionPrimary = ActionColors()
    val card = CardColors()
    val chip = ChipColors()

    class ActionColors internal constructor() {
        val border = Palette.white
        val fill = Palette.surface
        val fillFocused = Palette.white
        val onText = Palette.white
        val onTextFocused = Palette.black
    }

    /**
     * The hover-off and hover-on pairs swap dark fill with white text for white fill with black
     * text, the same inversion used for focus elsewhere.
     */
    class CardColors internal constructor() {
        val onHoverOffBackground = Palette.white
        val onHoverOnBackground = Palette.black
        val onHoverOffFill = Palette.surface
        val onHoverOnFill = Palette.white
    }

    class ChipColors internal constructor() {
        val fill = Palette.surface
        val fillFocused = Palette.white
        val fillSelected = Palette.surfaceLight
        val text = Palette.white
        val textFocused = Palette.black
        val textSelected = Palette.white
    }
}

/**
 * The styles set only size, line height and weight. Colour is left unspecified, so Material text
 * falls back to the white LocalContentColor, and the font family is the default. body and body1
 * are identical but separate.
 */
class AppTypography internal constructor() {
    val headliner = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
    val headline = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val title = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
    val titleLarge = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val titleMedium = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    val body1 = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    val body2 = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    val button = TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold)
    val label = TextStyle(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    val tag = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
    val dateLabel = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
}

/**
 * Several names hold equal values, for example iconMedium and iconSize at 24.dp, but each is its
 * own val. Changing one leaves the others as they are.
 */
class AppDimensions internal constructor() {
    val borderWidth: Dp = 2.dp
    val buttonPadding: Dp = 12.dp
    val cardTextHeight: Dp = 48.dp
    val cardWidth: Dp = 260.dp
    val circleButtonSize: Dp = 48.dp
    val circleIconSize: Dp = 24.dp
    val componentPaddingVertical: Dp = 8.dp
    val componentSpacingLarge: Dp = 24.dp
    val componentSpacingMedium: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val contentSafeAreaHorizontal: Dp = 48.dp
    val cornerRadius: Dp = 8.dp
    val gridSpacing: Dp = 16.dp
    val iconMedium: Dp = 24.dp
    val iconSize: Dp = 24.dp
    val itemSpacing: Dp = 12.dp
    val listImageWidth: Dp = 160.dp
    val listItemWidth: Dp = 480.dp
    val listSpacing: Dp = 16.dp
    val logoHeight: Dp = 40.dp
    val logoWidth: Dp = 120.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val posterTitleHeight: Dp = 40.dp
    val posterWidth: Dp = 150.dp
    val screenPadding: Dp = 48.dp
    val skeletonSize: Dp = 120.dp
    val skeletonSpacing: Dp = 8.dp
    val spaceSmall: Dp = 8.dp
    val spacing: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val spacingMedium: Dp = 16.dp
    val spacingNormal: Dp = 12.dp
    val spacingSmall: Dp = 8.dp
    val spacingXSmall: Dp = 4.dp
    val tagHeight: Dp = 24.dp
    val tagSpacing: Dp = 8.dp
    val tagsSpacing: Dp = 8.dp
    val tagsTopSpacing: Dp = 8.dp
    val titleHorizontalPadding: Dp = 16.dp
}

/**
 * Some names overlap AppDimensions with a different value. spacing.screenPadding is 24.dp while
 * dimensions.screenPadding is 48.dp, so the group a composable reads from changes its layout.
 */
class AppSpacing internal constructor() {
    val small: Dp = 8.dp
    val large: Dp = 24.dp
    val extraLarge: Dp = 40.dp
    val p12: Dp = 12.dp
    val p24: Dp = 24.dp
    val contentPadding: Dp = 16.dp
    val bottomPadding: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val gridColumnSpacing: Dp = 16.dp
    val gridPadding: Dp = 48.dp
    val gridRowSpacing: Dp = 24.dp
    val horizontalPadding: Dp = 16.dp
    val itemPadding: Dp = 8.dp
    val itemSpacing: Dp = 12.dp
    val screenPadding: Dp = 24.dp
    val sectionSpacing: Dp = 32.dp
    val verticalPadding: Dp = 8.dp
}
