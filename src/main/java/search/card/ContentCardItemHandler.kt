package search.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.explore.state.ContentCardItemModel
import app.explore.state.ContentSeriesModel
import app.explore.state.ContentVideoModel
import theme.AppTheme

/**
 * A card of the card-style grid: the tile's image with its broadcaster's logo over its title; a click
 * goes to the model's own handler. [imageIsLoading] is kept for the grid's call (the image loads as
 * the list and poster items' do).
 */
@Composable
fun ContentCardItemHandler(
    modifier: Modifier = Modifier,
    model: ContentCardItemModel,
    imageIsLoading: Boolean = true,
) {
    val (title, image, logo) = when (model) {
        is ContentSeriesModel -> Triple(model.seriesModel.title, model.seriesModel.image, model.seriesModel.logo)
        is ContentVideoModel -> Triple(model.videoModel.title, model.videoModel.image, model.videoModel.logo)
    }
    val onClick = when (model) {
        is ContentSeriesModel -> model.onItemClicked
        is ContentVideoModel -> model.onItemClicked
    }
    ContentCard(modifier = modifier, onClick = onClick) {
        Column {
            ContentThumbnail(Modifier.fillMaxWidth().aspectRatio(16f / 9f), image, logo)
            ContentTileTitle(Modifier.padding(AppTheme.dimensions.spaceSmall), maxLines = 2, title = title)
        }
    }
}
