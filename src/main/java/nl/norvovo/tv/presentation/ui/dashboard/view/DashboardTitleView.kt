/*
 * Dashboard title view that inflates only a search orb and hands it to Leanback through a
 * TitleViewAdapter. The adapter ignores title text, badge and visibility updates. It forwards
 * search listener registration to setOnSearchClickedListener, which records the click and then
 * calls the given listener with this view as the source.
 */
package nl.norvovo.tv.presentation.ui.dashboard.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.TitleViewAdapter
import app.network2.ViewClickInstrumentation
import ui.binding.SearchOrbBinding

class DashboardTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TitleViewAdapter.Provider {
    /**
     * Inflated into this layout during construction, so searchOrb exists before any listener is
     * attached.
     */
    private val binding = SearchOrbBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Each call replaces the orb's previous click handler; the listener receives this title view,
     * not the orb.
     */
    fun setOnSearchClickedListener(listener: OnClickListener) {
        binding.searchOrb.setOnOrbClickedListener {
            ViewClickInstrumentation.trackClick(it)
            listener.onClick(this)
        }
    }

    private val titleViewAdapter: TitleViewAdapter = object : TitleViewAdapter() {
        override fun setBadgeDrawable(drawable: Drawable?) {}
        override fun setTitle(text: CharSequence?) {}
        override fun updateComponentsVisibility(badgeDrawable: Int) {}
        override fun setOnSearchClickedListener(listener: OnClickListener) {
            this@DashboardTitleView.setOnSearchClickedListener(listener)
        }

        // Returning the orb lets the browse fragment treat it as the search affordance.
        override fun getSearchAffordanceView(): View {
            return binding.searchOrb
        }
    }

    override fun getTitleViewAdapter(): TitleViewAdapter {
        return this.titleViewAdapter
    }
}
