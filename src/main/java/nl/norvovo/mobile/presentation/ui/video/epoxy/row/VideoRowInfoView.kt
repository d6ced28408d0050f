package nl.norvovo.mobile.presentation.ui.video.epoxy.row

import app.broadcast.TagDisplay
import app.extensions2.resolveAttributeData
import N9.R
import Z9.ViewVideoRowInfoBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

class VideoRowInfoView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

	private val binding = ViewVideoRowInfoBinding.inflate(LayoutInflater.from(context), this, true)

	fun bindInfo(
		titleVisible: Boolean,
		title: String,
		subtitle: String,
		subtitleVisible: Boolean,
		extra: String,
		extraContentDescription: String,
		tagFirst: TagDisplay?,
		tagSecond: TagDisplay?,
	) {
		with(binding) {
			infoTitle.isVisible = titleVisible
			infoTitle.text = title
			// With no visible subtitle the title may use two lines. Otherwise it is limited to one, so the
			// pair never exceeds two lines.
			infoTitle.maxLines = if (subtitleVisible && subtitle.isNotEmpty()) 1 else 2
			// An empty subtitle stays hidden even when the caller asks for it to be shown.
			infoSubtitle.isVisible = subtitleVisible && subtitle.isNotEmpty()
			infoSubtitle.text = subtitle
			infoExtra.text = extra
			infoExtra.contentDescription = extraContentDescription
			tagStart.setTag(tagFirst)
			tagEnd.setTag(tagSecond)
		}
	}

	/**
	 * Swaps the title's colour between the highlight and primary theme attributes.
	 */
	fun setIsHighlight(isHighlight: Boolean) {
		binding.infoTitle.setTextColor(
			context.resolveAttributeData(if (isHighlight) R.attr.colorElementTertiary else R.attr.colorTextPrimary),
		)
	}
}
