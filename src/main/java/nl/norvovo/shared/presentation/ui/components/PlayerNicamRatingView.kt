/*
 * Shows a row of rating icons. setNicamRating clears all current children, then inflates one
 * square image per path: the main rating first if there is one, followed by the extras. Every icon
 * except the first gets a start margin. Calling it again replaces the row, and with no paths the
 * view is left empty.
 */
package nl.norvovo.shared.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import extensions.loadImage
import tr.NicamRating
import vs.R
import zs.NicamRatingViewBinding

class PlayerNicamRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun setNicamRating(nicam: NicamRating) {
        val imagePaths = mutableListOf<String>()
        nicam.mainRating?.let { imagePaths.add(it) }
        imagePaths.addAll(nicam.extraRatings)

        removeAllViews()
        // The first icon is index 0, so it gets no margin even when mainRating is null.
        imagePaths.forEachIndexed { index, path -> addRatingIcon(path, index == 0) }
    }

    private fun addRatingIcon(url: String, isFirst: Boolean) {
        // Passing true attaches the icon to this layout. Its layout params are then replaced with
        // a fixed square size.
        val binding = NicamRatingViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.loadImage(url)

        val size = resources.getDimensionPixelSize(R.dimen.icon_smal)
        binding.root.layoutParams = LayoutParams(size, size).apply {
            marginStart = if (isFirst) 0 else resources.getDimension(R.dimen.space_s).toInt()
        }
    }
}
