/*
 * Focusable card view that shows one series: thumbnail, logo, title, an optional tag, and a click
 * that is tracked before it reaches the model. The presenter creates each tile once and calls
 * setContent on every bind, so each bind must reset everything that a previous item may have set.
 */
package app.overview.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflaterFor
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.resolveAttribute2
import app.extensions2.withTheme
import app.network2.ViewClickInstrumentation
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.series4.DynamicSeriesModel
import ui.binding.TagCardBinding

internal class SeriesGridTileView(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(
	context.withTheme(AttrIdsGroup.seriesTileTheme),
	attrs,
	defStyleAttr,
) {

	private val binding: TagCardBinding

	init {
		binding = TagCardBinding.inflate(layoutInflaterFor(this), this)

		isFocusable = true
		isFocusableInTouchMode = true
	}

	private fun onItemClick(model: DynamicSeriesModel, view: View) {
		ViewClickInstrumentation.trackClick(view)
		model.onItemClicked()
	}

	fun setContent(model: DynamicSeriesModel) {
		val data = model.seriesModel

		val drawableRes =
			context.resolveAttribute2(AttrIdsGroup.seriesThumbnailPlaceholder).resourceId

		// An empty image URL skips loading and shows the theme placeholder directly; otherwise the
		// load is capped at the series thumbnail height, center-cropped, and falls back to the
		// same placeholder on error.
		if (data.image.isNotEmpty()) {
			val ratio = resources.getDimensionPixelSize(DimenIds.seriesThumbnailHeight)

			binding.thumbnail.loadWithRetry(
				data.image,
				maxHeight = ratio,
			) { builder ->
				builder.centerCrop()
				builder.error(drawableRes)
			}
		} else {
			binding.thumbnail.setImageResource(drawableRes)
		}

		binding.thumbnailLogo.loadWithThumbnail(
			data.logo,
			data.logoSignature,
		)

		binding.label.text = data.title

		// Both checks are needed; the else branch hides a tag left over from an earlier item on a
		// reused tile.
		if (data.tag != null && data.showTag) {
			binding.itemTag.visibility = VISIBLE
			binding.itemTag.setTag(data.tag)
		} else {
			binding.itemTag.visibility = GONE
		}

		binding.root.setOnClickListener { onItemClick(model, it) }
	}
}
