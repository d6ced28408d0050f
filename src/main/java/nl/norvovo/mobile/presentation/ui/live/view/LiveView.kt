/*
 * Shows a live section as tiles, as placeholder tiles, or as an error notice with a retry button,
 * depending on the LiveDisplay passed to setData. Every state sets the visibility of both the
 * recycler and the error view. The recycler and placeholder states send their data to a
 * LiveController, whose adapter backs the recycler, and then rebuild the spacing decoration for
 * the new entry count. Child view state is saved inside this view's own ChildSavedState.
 */
package nl.norvovo.mobile.presentation.ui.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import databinding.LiveViewBinding
import decoration.SpacingDecoration
import live.LiveDisplay
import livemodel.LiveItem
import nl.norvovo.mobile.presentation.ui.live.epoxy.LiveController
import notification.Notification
import notification.NotificationStyle
import savedstate.ChildSavedState
import viewstate.ViewStateHelper

class LiveView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: LiveViewBinding =
        LiveViewBinding.inflate(LayoutInflater.from(context), this)

    private val tileController = LiveController()
    /**
     * This is read only when the button is clicked, so a listener set after showError still
     * applies. While it is null, clicks do nothing.
     */
    private var retryListener: (() -> Unit)? = null

    init {
        binding.epoxyRecyclerView.adapter = tileController.adapter
        // Nested scrolling is off, so the recycler does not take part in the nested scroll of an
        // enclosing scrolling parent.
        binding.epoxyRecyclerView.isNestedScrollingEnabled = false
    }

    private fun showContent(content: LiveDisplay.Content) {
        binding.epoxyRecyclerView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        // Passes 0 where showPlaceholders passes its placeholder count. The spacing below is sized
        // from the real item list.
        tileController.setData(content.items, 0)
        addSpacingDecoration(content.items.size)
    }

    private fun showError() {
        binding.errorView.visibility = View.VISIBLE
        binding.epoxyRecyclerView.visibility = GONE
        binding.errorView.setNotification(
            Notification(
                title = context.getString(R.string.error_data_title),
                message = context.getString(R.string.error_data_message),
                style = NotificationStyle.NEGATIVE
            )
        )
        // This handler is replaced each time the error state is shown, and it forwards to whatever
        // retryListener holds at click time.
        binding.errorView.setActionButtonClickListener {
            retryListener?.invoke()
        }
    }

    private fun showPlaceholders(placeholders: LiveDisplay.Placeholders) {
        binding.epoxyRecyclerView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        // For example, a count of 6 with an empty list sizes the decoration below for 6 entries.
        tileController.setData(emptyList(), placeholders.count)
        // Uses the placeholder count directly; the adapter may not have updated yet.
        addSpacingDecoration(placeholders.count)
    }

    fun setData(display: LiveDisplay) {
        when (display) {
            is LiveDisplay.Placeholders -> showPlaceholders(display)
            is LiveDisplay.Error -> showError()
            is LiveDisplay.Content -> showContent(display)
        }
    }

    fun setItemClickListener(listener: ((Int, LiveItem) -> Unit)?) {
        tileController.setItemClickListener(listener)
    }

    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }

    private fun addSpacingDecoration(itemCount: Int) {
        // Existing decorations are removed from index 0 until none remain, so repeated updates
        // leave one SpacingDecoration instead of stacking spacing.
        while (binding.epoxyRecyclerView.itemDecorationCount > 0) {
            binding.epoxyRecyclerView.removeItemDecorationAt(0)
        }
        binding.epoxyRecyclerView.addItemDecoration(SpacingDecoration(resources, itemCount))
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
        // State written by onSaveInstanceState is unwrapped. The super part goes to the parent
        // class first, and stored child states, when present, go to ViewStateHelper. Any other
        // Parcelable is passed through unchanged.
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
        return super.onSaveInstanceState().let { superState ->
            ChildSavedState(superState).also {
                it.childStates = ViewStateHelper.saveChildState(this)
            }
        }
    }
}
