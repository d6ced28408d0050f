/*
 * Shows the home highlighted section as either the Epoxy tile carousel or an error notification
 * with a retry action, switching between them in setData. Loading and content states go to
 * HighlightedTileController, while errors only toggle visibility and set up the error view.
 * Children's saved state is bundled into this view's own SavedState instead of the shared
 * container.
 */
package nl.norvovo.mobile.presentation.ui.home.highlighted.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.HomeHighlightedBinding
import display.HighlightedDisplay
import extensions.restoreChildrenState
import extensions.saveChildrenState
import highlights.HighlightedTile
import nl.norvovo.mobile.presentation.ui.home.highlighted.epoxy.HighlightedTileController
import notification.Notification
import notification.NotificationStyle
import res.R
import savedstate.SavedState

class HomeHighlightedView : ConstraintLayout {

    private val binding: HomeHighlightedBinding
    private var retryListener: (() -> Unit)? = null

    /**
     * Initialised after the superclass constructor and before the constructor body, so the context
     * is already set.
     */
    private val tileController = HighlightedTileController(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = LayoutInflater.from(context)
        // The two-argument inflate attaches the layout's views straight to this ConstraintLayout.
        binding = HomeHighlightedBinding.inflate(inflater, this)
        // Attached once; later setData calls on the controller rebuild models into this same
        // adapter.
        binding.epoxyRecyclerView.adapter = tileController.adapter
        binding.epoxyRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * For Error the controller's data is left untouched, so a later loading or content state
     * replaces whatever models it last built.
     */
    fun setData(display: HighlightedDisplay) {
        if (display is HighlightedDisplay.Loading) {
            showTiles(display)
        } else if (display is HighlightedDisplay.Error) {
            showError()
        } else if (display is HighlightedDisplay.Content) {
            showContent(display)
        }
    }

    fun setItemClickListener(function: ((index: Int, item: HighlightedTile) -> Unit)?) {
        tileController.itemClickListener = function
    }

    fun setRetryListener(fn: () -> Unit) {
        retryListener = fn
    }

    private fun showContent(data: HighlightedDisplay.Content) {
        binding.epoxyRecyclerView.isVisible = true
        binding.errorView.isVisible = false
        tileController.setData(data)
    }

    private fun showError() {
        binding.errorView.isVisible = true
        binding.epoxyRecyclerView.isVisible = false
        binding.errorView.setNotification(
            Notification(
                title = context.getString(R.string.error_data_title),
                message = context.getString(R.string.error_data_message),
                notificationStyle = NotificationStyle.NEGATIVE
            )
        )
        // Re-registered on each error and reads retryListener at tap time, so a listener set after
        // the error appeared is still used.
        binding.errorView.setActionButtonClickListener {
            retryListener?.invoke()
        }
    }

    private fun showTiles(items: HighlightedDisplay.Loading) {
        binding.epoxyRecyclerView.isVisible = true
        binding.errorView.isVisible = false
        tileController.setData(items)
    }

    /**
     * Only this view is frozen; children are saved in onSaveInstanceState instead, so same-id
     * children of two instances cannot overwrite each other in the shared container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val state = SavedState(superState)
        state.childrenState = saveChildrenState(this)

        return state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Restores children from the bundle built in onSaveInstanceState; a null childrenState
        // leaves them as they are.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            state.childrenState?.let {
                restoreChildrenState(this, it)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
