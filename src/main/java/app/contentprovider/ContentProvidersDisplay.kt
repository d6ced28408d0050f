/*
 * A LabeledItem that pairs an id and optional title with a LoadState.
 */
package app.contentprovider

import app.ui.state.LabeledItem
import app.ui.state.LoadState

data class ContentProvidersDisplay(
    override val id: String,
    override val title: String?,
    val data: LoadState
) : LabeledItem
