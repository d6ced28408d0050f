/*
 * A themed row that shows one Play's title, subtitle and progress value, filled through setData.
 */
package nl.norvovo.mobile.presentation.ui.series.detail.view

import app.extensions2.layoutInflater
import app.extensions2.withTheme
import nl.norvovo.mobile.presentation.ui.series.detail.model.Play
import uiresources.AttrRes
import databinding.SeriesDetailProgressBinding
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SeriesDetailProgress @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : ConstraintLayout(context.withTheme(AttrRes.seriesDetailProgressTheme), attrs, defStyle) {

	/**
	 * Inflates with this.context, the themed context handed to the superclass, rather than the
	 * constructor parameter, so the inflated views get the progress theme.
	 */
	private val binding = SeriesDetailProgressBinding.inflate(this.context.layoutInflater(), this)

	fun setData(play: Play) {
		val binding = binding
		binding.title.text = play.title
		binding.progress.progress = play.progress
		binding.subtitle.text = play.subtitle
		// The subtitle's accessibility text comes from the Play separately from its visible text.
		binding.subtitle.contentDescription = play.contentDescription
	}
}
