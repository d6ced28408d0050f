/*
 * Builds one TypographyDefinition from FontFamilies and twelve font sizes, each passed through
 * resolve, and publishes it through a static composition local that TvAppTheme provides.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.sp
import tokens.FontFamilies
import ui.theme2.TextStyleDefinition
import ui.theme2.TypographyDefinition
import typography.resolve

/**
 * The default factory defers reading tvTypography until a value is requested outside any provider,
 * so its declaration order below does not matter.
 */
internal val LocalTvTypography = staticCompositionLocalOf { tvTypography }

/**
 * Implementation of the [TypographyDefinition].
 * Exposes the initialized text style tokens.
 */
val tvTypography = FontFamilies.run {
    // Primary family covers the display, title and paragraph title styles (32 down to 14 sp),
    // secondary covers paragraph body and caption (14 and 10 sp), and tertiary covers every label
    // style (12 down to 5 sp).
    TypographyDefinition(
        display1Style = resolve(
            TextStyleDefinition(primary(), 32.sp)
        ),
        display2Style = resolve(
            TextStyleDefinition(primary(), 24.sp)
        ),
        display3Style = resolve(
            TextStyleDefinition(primary(), 19.sp)
        ),
        titleStyle = resolve(
            TextStyleDefinition(primary(), 16.sp)
        ),
        paragraphTitleStyle = resolve(
            TextStyleDefinition(primary(), 14.sp)
        ),
        paragraphBodyStyle = resolve(
            TextStyleDefinition(secondary(), 14.sp)
        ),
        paragraphCaptionStyle = resolve(
            TextStyleDefinition(secondary(), 10.sp)
        ),
        labelTitleStyle = resolve(
            TextStyleDefinition(tertiary(), 12.sp)
        ),
        labelBodyStyle = resolve(
            TextStyleDefinition(tertiary(), 10.sp)
        ),
        labelCaptionStyle = resolve(
            TextStyleDefinition(tertiary(), 9.sp)
        ),
        labelSmallBodyStyle = resolve(
            TextStyleDefinition(tertiary(), 6.sp)
        ),
        labelSmallCaptionStyle = resolve(
            TextStyleDefinition(tertiary(), 5.sp)
        )
    )
}
