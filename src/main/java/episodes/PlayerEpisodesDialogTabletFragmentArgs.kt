package episodes

import android.os.Bundle
import androidx.navigation.NavArgs
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates

/**
 * The tablet player's episodes dialog's arguments: where it is anchored ([coordinates], the player's info button),
 * the series and season to list ([seasonId] null: the series' current one) and the episode playing ([videoId]).
 */
class PlayerEpisodesDialogTabletFragmentArgs(
    val coordinates: Coordinates,
    val seriesId: String,
    val seasonId: String?,
    val videoId: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("coordinates", coordinates)
        putString("seriesId", seriesId)
        putString("seasonId", seasonId)
        putString("videoId", videoId)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PlayerEpisodesDialogTabletFragmentArgs = PlayerEpisodesDialogTabletFragmentArgs(
            bundle.getParcelable("coordinates")!!,
            bundle.getString("seriesId")!!,
            bundle.getString("seasonId"),
            bundle.getString("videoId")!!,
        )
    }
}
