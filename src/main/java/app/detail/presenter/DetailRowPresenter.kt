package app.detail.presenter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import app.res.DimenIds
import core.res.CoreDimenIds

@SuppressLint("RestrictedApi")
internal class DetailRowPresenter(
    listener: (Any?) -> Unit
) : FullWidthDetailsOverviewRowPresenter(DetailOverviewPresenter(listener), DetailImagePresenter()) {

    /**
     * Set by requestReset and cleared on the next onLayoutLogo call, so only that one pass zeroes
     * translationY.
     */
    private var pendingReset = false

    init {
        initialState = 0
    }

    override fun onLayoutLogo(viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder, selectLevel: Int, fromTouch: Boolean) {
        viewHolder.logoViewHolder.view.apply {
            val layoutParams: ViewGroup.MarginLayoutParams =
                this.layoutParams as ViewGroup.MarginLayoutParams
            if (pendingReset) {
                pendingReset = false
                // Jumps without animation, before any animate() below runs.
                translationY = 0f
            }
            // Move the image/thumbnail horizontally and vertically to the given margins
            layoutParams.apply {
                marginStart = resources.getDimensionPixelSize(CoreDimenIds.collapsed_detail_image_margin_start)
                topMargin = resources.getDimensionPixelSize(CoreDimenIds.overview_selection_title_start)
                // Subtracting half the height centres the image on the title start rather than
                // aligning its top. For example, a height of 200 and a title start of 300 give a
                // topMargin of 200.
                val viewHeight = layoutParams.height / 2
                topMargin -= viewHeight
            }

            // Vertical offset for the image, built from the title, description and button dimensions
            val offset = resources.getDimensionPixelSize(DimenIds.overview_title_size) +
                    resources.getDimensionPixelSize(CoreDimenIds.overview_description_top_margin) +
                    resources.getDimensionPixelSize(CoreDimenIds.overview_buttons_top_margin) +
                    layoutParams.height / 2

            // Only two transitions animate: state 0 to selectLevel 1 slides down by offset, and
            // state 1 to selectLevel 0 slides back. Other pairs leave translationY unchanged.
            val state = viewHolder.state
            if (state == 0) {
                if (selectLevel == 1) {
                    animate()
                        .translationY(offset.toFloat())
                }
            } else if (state == 1 && selectLevel == 0) {
                animate()
                    .translationY(0f)
            }
            // Reassigning the params requests a new layout so the margin changes take effect.
            this.layoutParams = layoutParams
        }
    }

    /**
     * Resets the translationY the next time the image is laid out
     */
    fun requestReset() {
        pendingReset = true
    }
}
