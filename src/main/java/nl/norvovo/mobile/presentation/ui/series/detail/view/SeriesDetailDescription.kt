/*
 * A series description that switches between a fixed collapsed height and its full text, showing
 * genres and rating only when fully shown and a gradient only when collapsed. setText records the
 * line count after layout, and toggleExpanded acts only on texts longer than three lines.
 */
package nl.norvovo.mobile.presentation.ui.series.detail.view

import broadcast.NicamRating
import uiresources.DimenIds
import databinding.SeriesDetailDescriptionBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager

class SeriesDetailDescription @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

	private val binding = SeriesDetailDescriptionBinding.inflate(LayoutInflater.from(context), this)
	/**
	 * Stays 0 until the layout pass posted by setText runs, so toggleExpanded does nothing before
	 * then.
	 */
	private var lineCount = 0
	/**
	 * Starts true; while true a toggle shows the full text, while false it collapses, and each
	 * toggle flips it, so the first toggle expands.
	 */
	private var expanded = true

	fun toggleExpanded() {
		val binding = binding
		if (lineCount > COLLAPSED_MAX_LINES) {
			// Animates the layout and visibility changes below; the view must have a ViewGroup
			// parent or this cast fails.
			TransitionManager.beginDelayedTransition(parent as ViewGroup)
			if (expanded) {
				binding.description.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
			} else {
				binding.description.layoutParams = LayoutParams(
					LayoutParams.MATCH_PARENT,
					context.resources.getDimensionPixelSize(DimenIds.seriesDescriptionCollapsedHeight)
				)
			}
			binding.nicam.visibility = if (expanded) VISIBLE else GONE
			binding.genres.visibility = if (expanded) VISIBLE else GONE
			binding.gradient.visibility = if (expanded) GONE else VISIBLE
			expanded = !expanded
		}
	}

	fun setGenres(genres: String) {
		binding.genres.text = genres
	}

	fun setNicam(nicam: NicamRating) {
		binding.nicam.setNicamRating(nicam)
	}

	fun setText(descriptionText: String) {
		binding.description.text = descriptionText
		// The line count is only known once the text has been laid out
		binding.description.post { applyLineCountLayout(this, binding) }
	}

	private fun applyLineCountLayout(
		seriesDetailDescription: SeriesDetailDescription,
		binding: SeriesDetailDescriptionBinding
	) {
		seriesDetailDescription.lineCount = binding.description.lineCount
		// Example: a text laid out on 3 lines is shown whole with no gradient, while on 4 lines
		// the current layout is kept and toggling becomes active.
		if (seriesDetailDescription.lineCount <= COLLAPSED_MAX_LINES) {
			binding.gradient.visibility = GONE
			binding.description.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
			binding.nicam.visibility = VISIBLE
			binding.genres.visibility = VISIBLE
		}
	}

	companion object {
		private const val COLLAPSED_MAX_LINES: Int = 3
	}
}
