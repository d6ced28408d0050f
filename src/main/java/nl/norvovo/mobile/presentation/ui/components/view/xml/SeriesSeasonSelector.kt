/*
 * Inflates the season selector layout into a ConstraintLayout built on a context themed with the
 * season selector style, and offers one setter that writes a string into its title view.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import app.extensions2.layoutInflater
import app.extensions2.withTheme
import uiresources.AttrRes
import databinding.SeriesSeasonSelectorBinding
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A season selector for a series that shows the current title. */
class SeriesSeasonSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrRes.seriesSeasonSelectorStyle),
    attrs,
    defStyleAttr
) {
    /**
     * Uses this.context, the themed context handed to the superclass, rather than the constructor
     * parameter, so the inflated views pick up that style.
     */
    private val binding = SeriesSeasonSelectorBinding.inflate(this.context.layoutInflater(), this)

    fun setCurrentTitle(title: String?) {
        binding.title.setText(title)
    }
}
