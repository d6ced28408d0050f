/*
 * Shows a titled series section: a header with an optional "more" link, above a tile list that
 * shows loading, content or an error notification. bindDisplay sets the header, then moves to one
 * of three states. Each state sets the visibility of both the recycler and the error view. The
 * loading and content states also rebuild one spacing decoration. A single overview listener is
 * shared by the header link and the controller's show-all tile. Child view state is bundled into
 * this view's own ChildSavedState.
 */
package nl.norvovo.mobile.presentation.ui.series.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.R
import databinding.SeriesViewBinding
import decoration.SpacingDecoration
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileController
import notification.Notification
import savedstate.ChildSavedState
import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import viewstate.ViewStateHelper

class SeriesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: SeriesViewBinding =
        SeriesViewBinding.inflate(LayoutInflater.from(context), this)

    private val tileController = SeriesTileController()
    /**
     * Holds the same listener given to the controller's show-all click, so the header and the tile
     * list call one callback.
     */
    private var openOverviewListener: ((Int) -> Unit)? = null

    init {
        binding.epoxyRecyclerView.adapter = tileController.adapter
        binding.epoxyRecyclerView.isNestedScrollingEnabled = false
    }

    private fun showContent(content: SeriesDisplay.Content) {
        binding.epoxyRecyclerView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        tileController.setData(content)
        // A trailing extra entry is counted when hasMore is set. For example, 5 items with hasMore
        // gives a decoration for 6 entries, and 5 without it gives 5.
        addSpacingDecoration(content.items.size + if (content.hasMore) 1 else 0)
    }

    private fun showError(notification: Notification) {
        binding.errorView.visibility = View.VISIBLE
        binding.epoxyRecyclerView.visibility = GONE
        binding.errorView.setNotification(notification)
    }

    private fun showLoading(display: SeriesDisplay.Loading) {
        binding.epoxyRecyclerView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        tileController.setData(display)
        // The count is read from the adapter after setData has been called on the controller, not
        // from the display itself.
        addSpacingDecoration(tileController.adapter.itemCount)
    }

    private fun addSpacingDecoration(itemCount: Int) {
        while (binding.epoxyRecyclerView.itemDecorationCount > 0) {
            binding.epoxyRecyclerView.removeItemDecorationAt(0)
        }
        binding.epoxyRecyclerView.addItemDecoration(SpacingDecoration(resources, itemCount))
    }

    fun bindDisplay(display: SeriesDisplay, title: String) {
        binding.headerTitle.text = title
        // The header is updated on every bind, whatever the display state, so the title and the
        // "more" link stay visible even in error.
        binding.headerMore.visibility = if (display.showsHeaderMore) VISIBLE else GONE
        binding.headerMore.setOnClickListener {
            // The link is recoloured on click, and nothing here sets the colour back.
            binding.headerMore.setTextColor(ContextCompat.getColor(context, R.color.secondary))
            // Always called with -1, never with a tile position. If no listener has been set, the
            // click only changes the colour.
            openOverviewListener?.invoke(-1)
        }
        when (display) {
            is SeriesDisplay.Loading -> showLoading(display)
            is SeriesDisplay.Error -> showError(display.notification)
            is SeriesDisplay.Content -> showContent(display)
        }
    }

    // Child view states are kept inside this view's own saved state instead of the shared container.
    @SuppressLint("MissingSuperCall")
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    @SuppressLint("MissingSuperCall")
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The super part is restored first. Child states go to ViewStateHelper only when present,
        // and a plain Parcelable is passed to the parent class unchanged.
        if (state is ChildSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childStates?.let { children ->
                ViewStateHelper.restoreChildState(this, children)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the parent class's state in a ChildSavedState, with child states collected by
        // ViewStateHelper, for the restore path above to unpack.
        return super.onSaveInstanceState().let { superState ->
            ChildSavedState(superState).also {
                it.childStates = ViewStateHelper.saveChildState(this)
            }
        }
    }

    fun setItemClickListener(listener: ((Int, SeriesItem) -> Unit)?) {
        tileController.setItemClickListener(listener)
    }

    fun setOpenOverviewListener(listener: (Int) -> Unit) {
        openOverviewListener = listener
        // Storing the listener here and also passing it to the controller lets header clicks and
        // show-all tile clicks reach the same callback.
        tileController.setShowAllClickListener(listener)
    }

    fun setOptionsClickListener(listener: (Coordinates, SeriesItem) -> Unit) {
        tileController.setOptionsClickListener(listener)
    }
}
