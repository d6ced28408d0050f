/*
 * Builds the Epoxy models for a video section from a VideoDisplay. A DisplayConverter turns the
 * display and the current listeners into a converted result. Then a VideoHandler either adds one
 * model for a successful outcome or adds its own models for any other outcome.
 */
package nl.norvovo.mobile.presentation.ui.video.epoxy.tile

import com.airbnb.epoxy.TypedEpoxyController
import handler.VideoHandler
import component.BroomInjector
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import result.Result
import profile.ProfileType
import showall.ShowAllItem
import video.VideoDisplay
import video.VideoModel

class VideoTileController : TypedEpoxyController<VideoDisplay>() {

    private val getProfileType: ProfileType by lazy {
        BroomInjector.componentProvider()?.get()?.profileType()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Creating this converter reads the lazy profile type right away. Constructing the controller
     * therefore throws if BroomInjector's component provider or its component is missing.
     */
    private val modelConverter = ModelConverter(getProfileType)
    private val displayConverter = DisplayConverter(modelConverter)
    private val videoHandler = VideoHandler()

    /**
     * The listeners are read inside buildModels, so a change takes effect only on the next model
     * build.
     */
    var itemClickListener: ((Int, VideoModel) -> Unit)? = null

    var optionsClickListener: ((Coordinates, VideoModel) -> Unit)? = null

    var deleteClickListener: ((VideoModel) -> Unit)? = null

    var showAllClickListener: ((Int, ShowAllItem) -> Unit)? = null

    override fun buildModels(display: VideoDisplay) {
        // A missing item or show-all listener becomes a no-op lambda, while the options and delete
        // listeners are passed through as they are, null included.
        val converted = displayConverter.convert(
            display = display,
            onItemClicked = itemClickListener ?: { _, _ -> },
            onOptionsClicked = optionsClickListener,
            onDeleteClicked = deleteClickListener,
            onShowAllClicked = showAllClickListener ?: { _, _ -> },
            findOfflineVideoModel = null
        )
        when (val outcome = converted.outcome) {
            is Result.Success -> {
                add(videoHandler.buildModel(converted, outcome.value))
            }
            else -> {
                // For any outcome other than Success, the handler adds the models to this
                // controller itself.
                videoHandler.addModels(this, converted)
            }
        }
    }
}
