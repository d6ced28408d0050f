/*
 * Turns a ContentCardItemModel into a ContentPosterItem by checking its concrete type. Series and
 * video models read title, image, logo, logo signature and tag from their inner model, and both
 * pass model.onItemClicked as the click handler. Any other model type draws nothing.
 */
package search.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.explore.state.ContentCardItemModel
import app.explore.state.ContentSeriesModel
import app.explore.state.ContentVideoModel

@Composable
fun ContentPosterItemHandler(
    modifier: Modifier = Modifier,
    model: ContentCardItemModel,
    selected: Boolean = true,
) {
    when (model) {
        is ContentSeriesModel -> {
            val series = model.seriesModel
            ContentPosterItem(
                modifier,
                selected,
                series.title,
                series.image,
                series.logo,
                series.logoSignature,
                series.tag,
                onItemClick = model.onItemClicked
            )
        }
        is ContentVideoModel -> {
            val video = model.videoModel
            // Unlike the series case, the video call passes availabilityTag positionally after
            // tag, and the click handler fills the next positional slot.
            ContentPosterItem(
                modifier,
                selected,
                video.title,
                video.image,
                video.logo,
                video.logoSignature,
                video.tag,
                video.availabilityTag,
                model.onItemClicked
            )
        }
        else -> {
        }
    }
}
