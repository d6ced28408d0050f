/*
 * Builds a search poster tile: a thumbnail with optional tag chips over its bottom edge, then a
 * fixed-height title area, all wrapped in ContentPoster along with the click handler. Focus
 * changes only the outer width; the inner layout stays the same.
 */
package search.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.broadcast.TagDisplay
import app.extensions2.onlyIf
import app.extensions2.onlyIfNot
import app.ui.components.TagView
import theme.AppTheme

/**
 * The caller's modifier is extended, not replaced, so its own settings come before the width rule.
 * A null tag is simply not drawn.
 */
@Composable
fun ContentPosterItem(
    modifier: Modifier = Modifier,
    isFocused: Boolean,
    title: String,
    image: String,
    logo: String,
    subtitle: String? = null,
    hasProgress: TagDisplay? = null,
    hasPlusTag: TagDisplay? = null,
    onItemClick: () -> Unit
) {
    // Fixed width while unfocused, full width while focused
    val thumbnailModifier = modifier
        .onlyIfNot(isFocused) { width(AppTheme.dimensions.posterWidth) }
        .onlyIf(isFocused) { fillMaxWidth() }

    ContentPoster(thumbnailModifier, onItemClick) {
        Column {
            Box {
                // The aspect ratio is width over height, so a 100-pixel-wide thumbnail is about
                // 147.6 pixels tall. The subtitle is used only as the logo's placeholder URL and
                // nowhere else here.
                ContentThumbnail(
                    Modifier.aspectRatio(0.67741936f),
                    image,
                    logo,
                    logoPlaceholderUrl = subtitle
                )
                // The tag row is composed only when at least one tag is present. Aligned
                // bottom-center in the Box, it lies over the thumbnail's lower edge.
                if (hasProgress != null || hasPlusTag != null) {
                    Spacer(Modifier.height(AppTheme.dimensions.tagsTopSpacing))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.tagsSpacing),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(AppTheme.dimensions.tagsSpacing),
                    ) {
                        // The progress tag comes first, so when both tags are present it sits left
                        // of the plus tag.
                        hasProgress?.let {
                            TagView(it)
                        }
                        hasPlusTag?.let {
                            TagView(it)
                        }
                    }
                }
            }
            // The fixed height keeps the title area the same size on every poster, whatever the
            // title length.
            Column(
                modifier = Modifier
                    .height(AppTheme.dimensions.posterTitleHeight),
            ) {
                Spacer(Modifier.height(AppTheme.dimensions.spaceSmall))
                ContentTileTitle(
                    Modifier.padding(horizontal = AppTheme.dimensions.titleHorizontalPadding),
                    2,
                    title
                )
            }
        }
    }
}
