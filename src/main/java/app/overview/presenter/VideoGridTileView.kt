/*
 * Focusable card view for one video: thumbnail, logo, progress bar, title, an optional subtitle,
 * extra text and two tags, with clicks tracked before they reach the model. VideoGridPresenter
 * calls setContent on each bind. setContent hands the bar to updateProgress, so the bar's drawable
 * and visibility follow the content type and the progress value.
 */
package app.overview.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.content.ContentType
import app.extensions2.layoutInflaterFor
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.resolveAttribute2
import app.extensions2.withTheme
import app.network2.ViewClickInstrumentation
import app.res.AttrIdsGroup
import app.res.DimenIds
import app.resources2.Drawables
import app.video.model.DynamicVideoModel
import ui.binding.ProgressCardBinding

class VideoGridTileView(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(
	context.withTheme(AttrIdsGroup.videoTileTheme),
	attrs,
	defStyleAttr,
) {

	private val binding: ProgressCardBinding

	init {
		binding = ProgressCardBinding.inflate(layoutInflaterFor(this), this)

		isFocusable = true
		isFocusableInTouchMode = true
	}

	private fun onItemClick(model: DynamicVideoModel, view: View) {
		ViewClickInstrumentation.trackClick(view)
		model.onItemClicked()
	}

	/**
	 * EPG and VOD each swap in their own progress drawable, while other types keep whichever
	 * drawable is already set. The bar shows only when progress is above zero, so 0 hides it and
	 * 35 shows it.
	 */
	private fun updateProgress(type: ContentType, progress: Int) {
		when (type) {
			ContentType.EPG -> {
				binding.videoProgress.progressDrawable = ContextCompat.getDrawable(
					context,
					Drawables.epgProgressDrawable,
				)
			}

			ContentType.VOD -> {
				binding.videoProgress.progressDrawable = ContextCompat.getDrawable(
					context,
					Drawables.vodProgressDrawable,
				)
			}
			else -> Unit
		}

		binding.videoProgress.progress = progress
		binding.videoProgress.visibility = if (progress > 0) View.VISIBLE else View.GONE
	}

	fun setContent(model: DynamicVideoModel) {
		val data = model.videoModel

		val drawableRes = context.resolveAttribute2(
			AttrIdsGroup.videoThumbnailPlaceholder,
		).resourceId

		// Clips loaded images to the thumbnail's outline shape.
		binding.thumbnail.clipToOutline = true

		// An empty URL shows the placeholder without loading; otherwise the load is capped at the
		// video thumbnail width, center-cropped, and falls back to the placeholder on error.
		if (data.image.isNotEmpty()) {
			val ratio = resources.getDimensionPixelSize(DimenIds.videoThumbnailWidth)

			binding.thumbnail.loadWithRetry(
				data.image,
				maxWidth = ratio,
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

		updateProgress(data.categoryType, data.progress)

		binding.descriptionText.text = data.title
		// With no subtitle the title may use two lines; with a subtitle it gets only one.
		binding.descriptionText.maxLines = if (data.subtitle.isEmpty()) 2 else 1

		binding.infoSubtitle.visibility =
			if (data.showInfoSubtitle && data.subtitle.isNotEmpty()) {
				View.VISIBLE
			} else {
				View.GONE
			}
		binding.infoSubtitle.text = data.subtitle

		binding.titleText.text = data.extra
		binding.titleText.contentDescription = data.extraContentDescription

		binding.tagSecond.setTag(data.tag)
		binding.tagFirst.setTag(data.availabilityTag)

		binding.root.setOnClickListener { onItemClick(model, it) }
	}
}
