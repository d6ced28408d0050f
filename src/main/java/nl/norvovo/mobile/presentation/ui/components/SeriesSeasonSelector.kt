/*
 * A themed container that inflates its binding layout and shows the current season title.
 * setCurrentTitle replaces the text, and a null title leaves the text view empty.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.SeriesSeasonSelectorBinding
import designsystem.R
import app.extensions2.layoutInflater
import extensions.withStyle

class SeriesSeasonSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withStyle(R.style.Theme_SeriesSeasonSelector),
    attrs,
    defStyleAttr,
) {
    private val binding: SeriesSeasonSelectorBinding = SeriesSeasonSelectorBinding.inflate(layoutInflater, this)

    fun setCurrentTitle(title: String?) {
        binding.title.text = title
    }
}
