/*
 * Shows a vertical grid of series or videos, chosen by the content type in the fragment arguments,
 * which falls back to videos. onCreate sets the column count and item presenter for that type.
 * onViewCreated then starts observing the view model's title and state: a loaded state replaces
 * the adapter's items and an empty state clears them. The view model is created lazily and first
 * used after the view exists, so the fragment must already sit inside a parent fragment.
 */
package nl.norvovo.tv.presentation.ui.overview

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.overview.presenter.SeriesGridPresenter
import app.overview.presenter.VideoGridPresenter
import app.extensions2.observeNonNull
import component.ComponentHolder
import mellavo.DynamicOverviewViewModel
import app.content.model.ContentData
import app.content.model.ContentType
import app.content.model.ContentState
import videogrid.ListGridPresenter

/**
 * Grid fragment showing an overview of series or videos.
 **/
class OverviewFragment : VerticalGridSupportFragment() {

    /**
     * Scoped to the parent fragment, so fragments under the same parent get the same view model
     * instance; throws if the component holder is not set up or there is no parent fragment.
     */
    private val viewModelLazy = lazy {
        val component = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            parentFragment!!,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().overviewViewModel() as T
                }
            }
        ).get(DynamicOverviewViewModel::class.java)
    }

    private val viewModel: DynamicOverviewViewModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument bundle or key gives VIDEOS.
        val type = arguments?.getParcelable<ContentType>(OVERVIEW_TYPE) ?: ContentType.VIDEOS

        configureGrid(type)

        when (type) {
            ContentType.SERIES -> setupAdapter(SeriesGridPresenter(), SERIES_COLUMNS)
            ContentType.VIDEOS -> setupAdapter(VideoGridPresenter(), VIDEO_COLUMNS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.title.observeNonNull(viewLifecycleOwner, ::onOverviewTitle)
        viewModel.getState().observeNonNull(viewLifecycleOwner, ::onData)
    }

    private fun onData(display: ContentState) {
        // States other than Loaded and Empty leave the current items unchanged.
        if (display is ContentState.Loaded) {
            updateItems(display.data)
        } else if (display is ContentState.Empty) {
            refreshAdapter()
        }
    }

    private fun onOverviewTitle(title: String) {
        setTitle(title)
    }

    /**
     * Uses the same column constants as setupAdapter, so the grid layout and the paging threshold
     * agree.
     */
    private fun configureGrid(type: ContentType) {
        val columns = when (type) {
            ContentType.SERIES -> SERIES_COLUMNS
            ContentType.VIDEOS -> VIDEO_COLUMNS
        }

        val gridPresenter = ListGridPresenter().apply {
            setNumberOfColumns(columns)
            shadowEnabled = false
        }

        setGridPresenter(gridPresenter)
    }

    /**
     * Replaces the whole list, since no diff callback is given; does nothing if the adapter is not
     * an ArrayObjectAdapter.
     */
    private fun updateItems(contentData: ContentData) =
        (getAdapter() as? ArrayObjectAdapter)?.setItems(contentData.models, null)

    private fun setupAdapter(gridPresenter: Presenter, columns: Int) {
        val adapter = ArrayObjectAdapter(gridPresenter)

        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            // Ask for more items once a focused item in the last row is reached.
            val positionThreshold = adapter.size() - columns
            val position: Int = adapter.indexOf(item)

            if (position >= positionThreshold && itemViewHolder?.view?.hasFocus() == true) {
                viewModel.refresh()
            }
        }

        setAdapter(adapter)
    }

    private fun refreshAdapter() {
        (getAdapter() as? ArrayObjectAdapter)?.let { adapter ->
            adapter.clear()
        }
    }

    companion object {
        private const val OVERVIEW_TYPE = "overview_type"
        private const val SERIES_COLUMNS = 5
        private const val VIDEO_COLUMNS = 1

        /**
         * Stores the given type under OVERVIEW_TYPE, where onCreate reads it back.
         */
        fun newInstance(isSeries: ContentType): OverviewFragment {
            return OverviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(OVERVIEW_TYPE, isSeries)
                }
            }
        }
    }
}
