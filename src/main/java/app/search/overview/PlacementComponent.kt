package app.search.overview

import androidx.compose.runtime.Composable

/** One item of a search category row (PlacementComponentList): its icon and title, clickable. */
@Composable
internal fun PlacementComponent(
    title: String,
    iconUrl: String,
    iconSignature: String?,
    onClick: () -> Unit,
) = PlacementComponentItem(text = title, image = iconUrl, imageAlt = null, onItemClick = onClick)
