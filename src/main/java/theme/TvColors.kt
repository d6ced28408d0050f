/*
 * Builds a single TvSearchColors palette from ColorTokens, grouped into common, search, sort-order
 * selector and suggestion definitions, and publishes it through a static composition local that
 * TvAppTheme provides to its content. Because tvColors is a top-level value, its token calls run
 * once, when the file's properties are first initialized. The palette therefore does not follow
 * any later change in what those tokens return. Inside the run block ColorTokens is the receiver,
 * so background(), neutral() and the other token calls resolve against it without a prefix.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf
import colors.TvSearchColors
import app.tvsearch.colors.TvSearchColorDefinitions
import colors.TvSearchCommonColorDefinitions
import app.tvsearch.colors.TvSearchSortOrderSelectorColorDefinitions
import colors.TvSearchSuggestionColorDefinitions
import tokens.ColorTokens
import tokens.Gradients

/**
 * The default factory reads tvColors only when a value is requested outside any provider, so
 * tvColors being declared below is harmless and such a read still gets the same palette. Being
 * static, replacing the provided value recomposes everything under the provider instead of only
 * the readers.
 */
internal val LocalTvColors = staticCompositionLocalOf { tvColors }

/**
 * Implementation of the [TvSearchColors].
 * Exposes the initialized color tokens.
 */
internal val tvColors = ColorTokens.run {
    // Many roles share one token here. For example, neutral() feeds tabTabFont, tabLabel,
    // tabTileBackground and searchBoxBackground, so changing that token recolors all of them at
    // once. To change a single role, change its argument here rather than the token. All arguments
    // are named, so their order does not have to match the constructor's parameter order.
    // loadingTextGradientEnd is the one value taken from Gradients instead of ColorTokens.
    TvSearchColors(
        common = TvSearchCommonColorDefinitions(
            background = background(),
            tabSidebarBackground = sidebarBackground(),
            guideDetailBackground = detailBackground(),
            watchSelectorBackground = selectorBackground(),
            watchSelectorFreeLabel = freeLabel(),
            watchSelectorIcon = selectorIcon(),
            watchSelectorLabel = selectorLabel(),
            watchSelectorIndicator = indicator(),
            dialogColor = surface(),
            dialogButton = dialogButton(),
            dialogText = bodyText(),
            dialogTitle = dialogTitle(),
            guideCardBackground = cardBackground(),
            tabFont = tabText(),
            tabTabFont = neutral(),
            tabIndicator = accent(),
            tabSidebarSearchLabel = secondaryText(),
            tabSidebarSearchIndentationBorder = neutral(),
            tabSidebarButton = focusHighlight(),
            tabLabel = neutral(),
            tabButton = primaryText(),
            tabBigButton = buttonBackground(),
            tabTileBackground = neutral(),
            watchProgress = neutral(),
            watchProgressBackground = neutral(),
            searchBoxBorder = inputBorder(),
            searchBoxBackground = neutral(),
            guideCardBorder = primaryText(),
            guideBorder = neutral()
        ),
        search = TvSearchColorDefinitions(
            title = primaryText(),
            headerLink = secondaryText(),
            headerLinkFocus = focusHighlight(),
            sortingTabFocusBorder = focusBorder(),
            tabFocused = neutral(),
            reloadBorder = accent(),
            reloadBackground = buttonBackground(),
            sortingTabFocusBackground = neutral(),
            sortingLinkFocusColor = secondaryText(),
            sortingTabFocusBackground2 = focusBorder(),
            loadingTextGradientStart = primaryText(),
            resultBackground = neutral(),
            resultTitle = tabText(),
            resultSubtitle = secondaryText(),
            resultDescription = bodyText(),
            resultBorder = neutral(),
            resultFocusedBorder = neutral(),
            resultFocusedBackground = focusHighlight(),
            resultFocusedTitle = focusBorder(),
            resultFocusedSubtitle = secondaryText(),
            resultIcon = neutral(),
            resultFocusedIcon = neutral(),
            loadingText = primaryText(),
            loadingTextGradientEnd = Gradients.gradient(),
            emptyLabelColor = focusBorder(),
            stitchesPrimaryButton = primaryText(),
            stitchesPrimaryButtonBackground = buttonBackground(),
            stitchesPrimaryButtonText = neutral(),
            stitchesPrimaryButtonBackgroundPressed = focusBorder(),
            stitchesPrimaryButtonIcon = neutral()
        ),
        sortOrderSelector = TvSearchSortOrderSelectorColorDefinitions(
            dialogButtonFocusedColor = buttonFocused(),
            itemDefaultColor = bodyText(),
            itemFocusedColor = neutral(),
            closeButtonFocusColor = buttonBackground(),
            closeButtonDefault = neutral(),
            closeButton = buttonBackground(),
            dialogButtonFocusBorder = focusHighlight(),
            dialogButtonFocusedBackground = accent(),
            dialogButtonNormalColor = surface()
        ),
        suggestion = TvSearchSuggestionColorDefinitions(
            imageBackground = secondaryText(),
            searchButtonText = accent(),
            searchButtonFocusedBorder = bodyText(),
            suggestionsTabFocusedBackground = accent(),
            suggestionsTabFocusedText = focusedText(),
            suggestionItemRowBackground = neutral(),
            suggestionItemRowFont = neutral(),
            suggestionItemRowFontHighlight = textHighlight(),
            suggestionItemRowTitle = surface(),
            suggestionItemRowSubtitleFont = neutral(),
            genreTagBackground = surface(),
            genreTagFont = neutral(),
            genreTagBorder = neutral(),
            sortTabSortRowFocusedText = rowText(),
            sortTabSortRowNormalText = rowText(),
            sortTabSortFont = secondaryText(),
            sortTabGalleryTabNormalText = neutral(),
            sortTabGalleryTabFocusedText = neutral(),
            sortTabNumberCircle = primaryText(),
            history = bodyText(),
            focusedItemBackground = cardBackground(),
            focusedItemHoverBackground = cardBackground(),
            timeUpdateFont = neutral(),
            timeUpdateCircleOuter = neutral()
        )
    )
}
