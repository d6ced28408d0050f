package nl.norvovo.mobile.presentation.ui.video.epoxy.tile

import aa.optionsAnchor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import result.Result
import profile.ProfileType
import showall.ShowAllAction
import showall.ShowAllItem
import video.VideoDisplay
import video.VideoModel

/**
 * One video tile: its title; a click plays it, a long press opens its options (not on a kids
 * profile, which has no options sheet). Where a delete action is given, the tile's options delete
 * it instead (a continue-watching row).
 */
class ModelConverter(private val profileType: ProfileType) {

    fun convert(
        index: Int,
        model: VideoModel,
        onItemClicked: (Int, VideoModel) -> Unit,
        onOptionsClicked: ((Coordinates, VideoModel) -> Unit)?,
        onDeleteClicked: ((VideoModel) -> Unit)?,
    ): EpoxyModel<*> {
        val kids = profileType == ProfileType.CHILD_YOUNG || profileType == ProfileType.CHILD_MEDIUM
        val options: ((View) -> Unit)? = when {
            kids -> null
            onDeleteClicked != null -> { _ -> onDeleteClicked(model) }
            onOptionsClicked != null -> { view -> onOptionsClicked(view.optionsAnchor(), model) }
            else -> null
        }
        return VideoTileModel(model, { onItemClicked(index, model) }, options).id("video", model.id)
    }
}

/** A row of videos as its tiles ([outcome]: the tile models, or why there are none) and its show-all. */
class ConvertedVideos(val outcome: Result<List<EpoxyModel<*>>>, val showAll: (() -> Unit)?)

/**
 * Turns what a video row shows into its tiles. A [findOfflineVideoModel] puts a video's offline
 * copy in its place where there is one (null: none are kept offline).
 */
class DisplayConverter(private val modelConverter: ModelConverter) {

    fun convert(
        display: VideoDisplay,
        onItemClicked: (Int, VideoModel) -> Unit,
        onOptionsClicked: ((Coordinates, VideoModel) -> Unit)?,
        onDeleteClicked: ((VideoModel) -> Unit)?,
        onShowAllClicked: (Int, ShowAllItem) -> Unit,
        findOfflineVideoModel: ((String) -> VideoModel?)?,
    ): ConvertedVideos {
        val items = when (display) {
            is VideoDisplay.CachedVideoDisplay -> display.items
            is VideoDisplay.ContentVideoDisplay -> display.items
            is VideoDisplay.ErrorVideoDisplay -> return ConvertedVideos(Result.Failure(IllegalStateException(display.notification.messageText)), null)
        }.map { findOfflineVideoModel?.invoke(it.id) ?: it }
        val models = items.mapIndexed { index, model -> modelConverter.convert(index, model, onItemClicked, onOptionsClicked, onDeleteClicked) }
        val hasMore = display is VideoDisplay.ContentVideoDisplay && display.hasMore
        // The show-all tile reports the position after the last tile.
        return ConvertedVideos(Result.Success(models), if (hasMore) ({ onShowAllClicked(items.size, ShowAllAction.SHOW) }) else null)
    }
}

private class VideoTileModel(
    private val model: VideoModel,
    private val click: () -> Unit,
    private val options: ((View) -> Unit)?,
) : EpoxyModel<TextView>() {
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
        val density = resources.displayMetrics.density
        layoutParams = RecyclerView.LayoutParams((160 * density).toInt(), (90 * density).toInt())
        setBackgroundResource(R.color.home_tile_background)
        setPadding((8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt(), (8 * density).toInt())
    }

    override fun bind(view: TextView) {
        view.text = model.title
        view.setOnClickListener { click() }
        view.setOnLongClickListener(options?.let { o -> View.OnLongClickListener { o(it); true } })
    }

    override fun unbind(view: TextView) {
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
    }

    override fun equals(other: Any?): Boolean = other is VideoTileModel && super.equals(other) && model == other.model

    override fun hashCode(): Int = 31 * super.hashCode() + model.hashCode()
}
