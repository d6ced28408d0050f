/*
 * Draws a horizontal list card with a thumbnail on the left and a text column on the right, all
 * wrapped in a ClickableCard that calls onItemClick. The thumbnail is a fixed-size Box: the
 * background image and logo, with a progress bar laid over its bottom edge. The text column always
 * shows the title, then the subtitle, date and tag row, each only when its value is non-null and
 * each after an itemSpacing spacer. The selected flag sets the card width.
 */
package search.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text

import app.extensions2.onlyIf
import app.extensions2.onlyIfNot
import app.broadcast.TagDisplay
import theme.TvTheme
import app.ui.components.TagView
import app.ui.components.TvProgressBar
import app.ui.icon.ContentCardBadge

@Composable
fun ContentListItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    title: String,
    subtitle: String? = null,
    date: String? = null,
    image: String,
    logo: String,
    logoSignature: String? = null,
    progress: Int = 0,
    badge: ContentCardBadge? = null,
    tag: TagDisplay? = null,
    secondaryTag: TagDisplay? = null,
    onItemClick: () -> Unit,
) {
    // The card height is always listItemHeight. onlyIfNot(selected) and onlyIf(selected) take
    // opposite conditions, so the width comes from listItemWidth or fillMaxWidth depending on
    // selected.
    ClickableCard(
        modifier
            .height(TvTheme.dimensions.listItemHeight)
            .onlyIfNot(selected) {
                width(TvTheme.dimensions.listItemWidth)
            }
            .onlyIf(selected) {
                fillMaxWidth()
            },
        onItemClick,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixing the Box to the thumbnail size gives the progress bar's BottomCenter alignment
            // the same bounds as the background image.
            Box(
                modifier = Modifier
                    .width(TvTheme.dimensions.thumbnailWidth)
                    .height(TvTheme.dimensions.thumbnailHeight)
            ) {
                ContentTileBackground(
                    modifier = Modifier
                        .width(TvTheme.dimensions.thumbnailWidth)
                        .height(TvTheme.dimensions.thumbnailHeight),
                    image = image,
                    logo = logo,
                    logoSignature = logoSignature,
                )
                // Only exactly 0 hides the bar; any other value, including a negative one, draws
                // it. A null badge falls back to GREEN, so progress = 40 with no badge draws a
                // GREEN bar.
                if (progress != 0) {
                    TvProgressBar(
                        progress,
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(
                                horizontal = TvTheme.dimensions.tagSpacing,
                                vertical = TvTheme.dimensions.contentPaddingVertical,
                            )
                            .height(TvTheme.dimensions.itemSpacing),
                        badge ?: ContentCardBadge.GREEN,
                    )
                }
            }
            // Without tags the title may use a second line
            val titleMaxLines = if (tag == null && secondaryTag == null) 2 else 1
            // fillMaxSize lets the column take the rest of the row's width. Arrangement.Center
            // keeps the stack vertically centered however many optional rows are present.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = TvTheme.dimensions.contentPaddingHorizontal,
                        vertical = TvTheme.dimensions.contentPaddingVertical,
                    ),
                verticalArrangement = Arrangement.Center,
            ) {
                ContentTileTitle(
                    maxLines = titleMaxLines,
                    title = title,
                )
                // Only null is checked, so an empty subtitle still adds its spacer and an empty
                // text line.
                if (subtitle != null) {
                    Spacer(
                        modifier = Modifier.height(
                            TvTheme.dimensions.itemSpacing
                        )
                    )
                    Text(
                        text = subtitle,
                        color = TvTheme.colors.text.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TvTheme.typography.bodySmall
                    )
                }
                // The date follows the same rule: a non-null value, even an empty one, adds a
                // spacer before ContentTileDate.
                if (date != null) {
                    Spacer(
                        modifier = Modifier.height(
                            TvTheme.dimensions.itemSpacing
                        )
                    )
                    ContentTileDate(text = date)
                }
                // The row appears when either tag is present. spacedBy puts tagSpacing only
                // between children, so a single tag gets no extra gap.
                if (tag != null || secondaryTag != null) {
                    Spacer(
                        modifier = Modifier.height(
                            TvTheme.dimensions.itemSpacing
                        )
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(TvTheme.dimensions.tagSpacing),
                    ) {
                        if (tag != null) {
                            TagView(tag)
                        }
                        if (secondaryTag != null) {
                            TagView(secondaryTag)
                        }
                    }
                }
            }
        }
    }
}
