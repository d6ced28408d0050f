package search.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.explore.state.ContentCardItemModel
import app.explore.state.ContentSeriesModel
import app.explore.state.ContentVideoModel

/**
 * Maps each card model type onto ContentListItem. Clicks go to the model's own onItemClicked
 * handler.
 */
@Composable
fun ContentListItemHandler(
    modifier: Modifier = Modifier,
    model: ContentCardItemModel,
    imageIsLoading: Boolean = true,
) {
    when (model) {
        is ContentVideoModel -> {
            // A video's extra text becomes the description line.
            val videoModel = model.videoModel
            ContentListItem(
                modifier = modifier,
                imageIsLoading = imageIsLoading,
                title = videoModel.title,
                description = videoModel.extra,
                image = videoModel.image,
                logo = videoModel.logo,
                logoSignature = videoModel.logoSignature,
                progress = videoModel.progress,
                progressBarColor = videoModel.progressBarColor,
                tag = videoModel.tag,
                availabilityTag = videoModel.availabilityTag,
                onClick = model.onItemClicked,
            )
        }

        is ContentSeriesModel -> {
            // Series pass no description, progress, progress colour or availability tag, so
            // ContentListItem's defaults apply for those.
            val seriesModel = model.seriesModel
            ContentListItem(
                modifier = modifier,
                imageIsLoading = imageIsLoading,
                title = seriesModel.title,
                image = seriesModel.image,
                logo = seriesModel.logo,
                logoSignature = seriesModel.logoSignature,
                tag = seriesModel.tag,
                onClick = model.onItemClicked,
            )
        }
    }
}
