/*
 * Shows tracked series as a five-column Leanback grid driven by the content state of an
 * activity-scoped TrackedSeriesViewModel. Setup happens in onCreate (grid presenter, adapter,
 * selection listener), and the state observer is attached in onViewCreated. A Success state fills
 * the title and cards; any other state clears them. A card click logs an analytics event and then
 * posts a navigation command. A long click opens a confirm dialog whose positive button logs an
 * event and asks the series ViewModel to remove the series. Focusing near the end of the grid
 * requests the next page.
 */
package nl.norvovo.tv.presentation.ui.series

import app.analytics5.AnalyticsViewModel
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import app.extensions2.observeNonNull
import app.navigation.NavigationCommand
import ui.state.ContentState
import ui.state.SeriesModel
import presenter.SeriesCardPresenter
import app.res.ColorIds
import app.res.StringIds
import ui.start.NavigationViewModel
import app.series.tracked.TrackedSeriesViewModel
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import videogrid.ListGridPresenter

class SeriesGridFragment : VerticalGridSupportFragment() {

    companion object

    /**
     * The activity is the owner, so fragments of the same activity that ask for this class get the
     * same instance. The factory runs only when no instance is stored yet. A null
     * BroomInjector.component throws on first access, not when the fragment is constructed.
     */
    private val seriesViewModel by lazy {
        val provider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().trackedSeriesViewModel() as T
            }
        ).get(TrackedSeriesViewModel::class.java)
    }

    /**
     * Scoped to this fragment, unlike the other two ViewModels, so it is cleared along with the
     * fragment.
     */
    private val actionViewModel by lazy {
        val provider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().analyticsViewModel() as T
            }
        ).get(AnalyticsViewModel::class.java)
    }

    /**
     * Activity-scoped, so navigation commands posted here go to the instance shared by the whole
     * activity.
     */
    private val dialogViewModel by lazy {
        val provider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().navigationViewModel() as T
            }
        ).get(NavigationViewModel::class.java)
    }

    private var isFirstResume = true

    /**
     * Built at construction, so it already exists when setupGrid, onItemSelected and
     * showSeriesDisplay use it. The method references send card clicks and long clicks back to
     * this fragment.
     */
    private val adapter = ArrayObjectAdapter(SeriesCardPresenter(::onSeriesClick, ::onSeriesLongClick))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The grid presenter is set here so that it exists before the fragment's view is built.
        setupGrid()
        setupItemSelectedListener()
    }

    override fun onResume() {
        super.onResume()

        // Skip the first resume; on later ones hide the title view
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        // Posting defers hiding until the title view's queued work runs, after the current layout
        // pass.
        titleView.post { hideTitleView() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view gets exactly one observer.
        observeState()
    }

    private fun resetRows() {
        setTitle("")
        adapter.clear()
    }

    private fun hideTitleView() {
        titleView.visibility = View.GONE
    }

    private fun onSeries(series: ContentState) {
        // Loading, error and every other non-Success state empty the grid and blank the title.
        when (series) {
            is ContentState.Success -> showSeriesDisplay(series)
            else -> {
                resetRows()
            }
        }
    }

    private fun onSeriesClick(series: SeriesModel) {
        // The event carries this route, the series id, the title and the section route. The
        // section route is null when contentSection is null.
        val errorRoute = ScreenType.ContentOverview.route
        actionViewModel.logEvent(
            AnalyticsEvent.ContentInteractionEvent.OpenSeries(
                title = series.title,
                customDimensions = arrayOf(
                    AnalyticsEventParams.ErrorParam(errorRoute),
                    AnalyticsEventParams.SeriesIdAttribute(series.seriesId),
                    AnalyticsEventParams.TitleAttribute(series.title),
                    AnalyticsEventParams.ContentSectionDimension(series.contentSection?.route),
                )
            )
        )
        // Navigation is posted only after the event has been logged.
        dialogViewModel.postSecondaryEvent(
            NavigationCommand.NavigateDetailFragment(
                seriesId = series.seriesId
            )
        )
    }

    private fun onSeriesLongClick(series: SeriesModel) {
        AlertDialog.Builder(requireContext(), ColorIds.alertDialogTheme)
            .setTitle(getString(StringIds.removeSeries))
            .setMessage(getString(StringIds.removeSeriesMessage))
            .setPositiveButton(getString(StringIds.removeSeries)) { dialog, id ->
                removeSeriesFromList(series, dialog, id)
            }
            .setNegativeButton(getString(StringIds.cancel)) { dialog, id ->
                dismissDialog(dialog, id)
            }
            .create().show()
    }

    /**
     * Reports the Detail route, using seriesId as both content id and series id. The grid does not
     * change here; it updates when the ViewModel emits a new content state.
     */
    private fun removeSeriesFromList(series: SeriesModel, dialog: DialogInterface, id: Int) {
        actionViewModel.logEvent(
            AnalyticsEvent.ContentInteractionEvent.RemoveFromTrackedSeries(
                title = series.title,
                customDimensions = arrayOf(
                    AnalyticsEventParams.ErrorParam(ScreenType.Detail.route),
                    AnalyticsEventParams.ContentIdAttribute(series.seriesId),
                    AnalyticsEventParams.SeriesIdAttribute(series.seriesId),
                    AnalyticsEventParams.TitleAttribute(series.title),
                )
            )
        )
        seriesViewModel.removeSeries(series.seriesId)
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun setupItemSelectedListener() {
        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            onItemSelected(itemViewHolder, item, rowViewHolder, row)
        }
    }

    private fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // A non-SeriesModel item becomes null, and indexOf(null) gives -1.
        val series = item as? SeriesModel

        val itemPosition = adapter.indexOf(series)
        // Example: with 20 cards the threshold is 15, so positions 15 to 19 qualify. With fewer
        // than 5 cards the threshold is negative, so any focused selection qualifies.
        val threshold = adapter.size() - 5 // Load the next page when focus is within the last 5 items

        // Requiring focus means selection changes without focus never trigger loading. Repeated
        // qualifying selections each call loadNextPage again.
        if (itemPosition >= threshold && itemViewHolder?.view?.hasFocus() == true) {
            seriesViewModel.loadNextPage()
        }
    }

    private fun observeState() {
        seriesViewModel.content.observeNonNull(viewLifecycleOwner, ::onSeries)
    }

    private fun setupGrid() {
        val presenter = ListGridPresenter().apply {
            numberOfColumns = 5
            shadowEnabled = false
        }
        setGridPresenter(presenter)
        setAdapter(adapter)
    }

    private fun showSeriesDisplay(success: ContentState.Success) {
        setTitle(success.titleText)
        // With a null diff callback the adapter's contents are replaced wholesale and listeners
        // get a full change notification.
        adapter.setItems(success.models, null)
    }
}
