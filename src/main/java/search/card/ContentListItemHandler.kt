/*
 * Renders a ContentCardItemModel as a ContentListItem, choosing the fields by the model's runtime
 * type. Video models pass subtitle, progress, a badge and an availability tag. Series models pass
 * only title, image, logo and tag. Both branches fix selected to false and take the click callback
 * from the wrapper model.
 */
package search.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.explore.state.ContentCardItemModel
import app.explore.state.ContentSeriesModel
import app.explore.state.ContentVideoModel

@Composable
fun ContentListItemHandler(
    modifier: Modifier = Modifier,
    model: ContentCardItemModel,
    imageIsLoading: Boolean = true,
) {
    // This when is a statement with no else branch, so a model of any other type emits nothing.
    when (model) {
        is ContentVideoModel -> {
            val videoModel = model.videoModel
            // The badge takes the video's progressBarColor, and the subtitle takes its extra
            // field.
            ContentListItem(
                modifier = modifier,
                selected = false,
                title = videoModel.title,
                subtitle = videoModel.extra,
                image = videoModel.image,
                logo = videoModel.logo,
                logoSignature = videoModel.logoSignature,
                progress = videoModel.progress,
                badge = videoModel.progressBarColor,
                tag = videoModel.tag,
                secondaryTag = videoModel.availabilityTag,
                onItemClick = model.onItemClicked,
            )
        }

        is ContentSeriesModel -> {
            val seriesModel = model.seriesModel
            // Subtitle, progress, badge and secondaryTag are omitted, so ContentListItem's default
            // values apply to series items.
            ContentListItem(
                modifier = modifier,
                selected = false,
                title = seriesModel.title,
                image = seriesModel.image,
                logo = seriesModel.logo,
                logoSignature = seriesModel.logoSignature,
                tag = seriesModel.tag,
                onItemClick = model.onItemClicked,
            )
        }
    }
}
