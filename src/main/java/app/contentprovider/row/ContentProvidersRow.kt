package app.contentprovider.row

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import app.contentprovider.ContentProviderList
import app.contentprovider.ContentProvidersDisplay
import app.ui.state.LoadState

/**
 * ###############################
 * ##  Name:                  ContentProvidersRow
 * ##  Description:           A list row to display content providers.
 * ###############################
 */
class ContentProvidersRow constructor(
    cachedPresenter: Presenter,
    contentProvidersDisplay: ContentProvidersDisplay
) : ContentProvidersRowBase(cachedPresenter, contentProvidersDisplay) {
    /**
     * Replaces the row's items with the loaded providers, diffing against the current items.
     */
    fun updateProviders(
        contentProvidersData: LoadState.LoadedState
    ) {
        // The cast throws if the loaded data is not a ContentProviderList. The copy means later
        // changes to the source list do not reach the adapter.
        val providers = ArrayList((contentProvidersData.data as ContentProviderList).providers)
        // Only an array adapter can take the new list; any other adapter is left unchanged.
        (adapter as? ArrayObjectAdapter)?.let { bridge ->
            bridge.setItems(providers, ContentProvidersRowBase.ContentDiffCallback)
        }

    }

}
