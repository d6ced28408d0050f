/*
 * A Leanback headers fragment that passes its layout inflater through a themed wrapper from the
 * injected component. It also resets the header grid alignment on every resume.
 */
package app.tvui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.leanback.app.HeadersSupportFragment
import component.BroomInjector
import ui.theme.ThemeContextWrapper

class TvLeanbackFragment : HeadersSupportFragment() {

    /**
     * Resolved lazily on the first inflation and throws IllegalStateException if
     * BroomInjector.component is null at that point.
     */
    private val presenter: ThemeContextWrapper by lazy {
        BroomInjector.component?.let { it.get().themeContextWrapper() }
            ?: throw IllegalStateException(
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return presenter.wrapInflater(super.onGetLayoutInflater(savedInstanceState))
    }

    override fun onResume() {
        super.onResume()

        // 2: align the focused row to the high edge of the grid
        verticalGridView?.setWindowAlignment(2)
    }
}
