/*
 * Shows a horizontal row of rating icons loaded from URLs. The age icon comes first when present,
 * followed by the classification icons in their given order.
 */
package nl.norvovo.shared.presentation.ui.components.view

import broadcast.NicamRating
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.resources2.Dimens
import ui.binding.NicamRatingIconBinding
import app.extensions2.loadWithThumbnail

class PlayerNicamRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private fun addRatingIcon(url: String, isFirst: Boolean) {
        val binding = NicamRatingIconBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.loadWithThumbnail(url)
        val iconSize = resources.getDimensionPixelSize(Dimens.nicamIconSize)
        binding.root.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
            // Only the first icon has no leading gap. For example, an age URL plus two
            // classification URLs give three icons with margins 0, spacing and spacing.
            marginStart = if (isFirst) 0 else resources.getDimension(Dimens.nicamIconSpacing).toInt()
        }
    }

    fun setNicamRating(nicam: NicamRating) {
        val urls = mutableListOf<String>()
        nicam.ageUrl?.let { urls.add(it) }
        urls.addAll(nicam.classificationUrls)
        // Clears the previous icons so repeated calls replace the row instead of appending to it.
        this.removeAllViews()
        urls.forEachIndexed { index, url ->
            addRatingIcon(url, index == 0)
        }
    }
}
