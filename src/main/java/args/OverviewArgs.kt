package args

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.video.model.VideoType

/**
 * The arguments of the typed video overview (VideoOverviewFragment): which videos of which
 * provider, the title (the type's own when null) and the page they belong to.
 */
data class OverviewArgs(
    val type: VideoType,
    val provider: ContentProvider,
    val title: String? = null,
    val pageId: String? = null,
) : NavArgs {

    fun toBundle(): Bundle = bundleOf("type" to type.name, "provider" to provider.name, "title" to title, "pageId" to pageId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OverviewArgs(
            VideoType.valueOf(bundle.getString("type")!!),
            bundle.getString("provider")?.let(ContentProvider::valueOf) ?: ContentProvider.ALL,
            bundle.getString("title"),
            bundle.getString("pageId"),
        )
    }
}
