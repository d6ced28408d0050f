package args

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import app.components.SortOption
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewType

/**
 * The arguments of the dynamic ("see all") overview: the placement row it pages through (its
 * component id, tiles url and title), the kind of items in it and the sort the row had.
 */
data class NavigationViewModel(
    val componentId: String,
    val url: String,
    val title: String?,
    val type: OverviewType,
    val sortId: String? = null,
    val sortDirection: String? = null,
) : NavArgs {

    fun navigationState() = NavigationState(componentId, url, ComponentParameters(title))

    fun contentType(): OverviewType = type

    fun sortOrder(): SortOption? = sortId?.let { SortOption(it, it, sortDirection) }

    fun toBundle(): Bundle = bundleOf(
        "componentId" to componentId, "url" to url, "title" to title, "type" to type.name,
        "sortId" to sortId, "sortDirection" to sortDirection,
    )

    companion object {
        /** Throws when the row's id or url is missing: the graph gives them no default. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationViewModel {
            fun required(key: String) = bundle.getString(key)
                ?: throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            return NavigationViewModel(
                required("componentId"), required("url"), bundle.getString("title"),
                bundle.getString("type")?.let(OverviewType::valueOf) ?: OverviewType.VIDEOS,
                bundle.getString("sortId"), bundle.getString("sortDirection"),
            )
        }
    }
}

/** Where an overview stands: the row it shows. */
data class NavigationState(val componentId: String, val url: String, private val parameters: ComponentParameters?) {
    fun componentParameters(): ComponentParameters? = parameters
}

/** What the row's component says of itself: its title. */
data class ComponentParameters(private val title: String?) {
    fun title(): String? = title
}
