/*
 * Builds the detail logo image from the Leanback logo presenter's default view, then sizes it from
 * dimension resources, centre-crops the picture and clips it to the outline of its background
 * drawable.
 */
package app.detail.presenter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import app.res.DimenIds
import app.res.DrawableIds

@SuppressLint("RestrictedApi")
internal class DetailImagePresenter : DetailsOverviewLogoPresenter() {

    override fun onCreateView(parent: ViewGroup): ImageView {
        val imageView = super.onCreateView(parent) as ImageView
        imageView.apply {
            layoutParams = ViewGroup.LayoutParams(
                parent.context.resources.getDimensionPixelSize(DimenIds.detail_image_width),
                parent.context.resources.getDimensionPixelSize(DimenIds.detail_image_height)
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundResource(DrawableIds.detail_image_background)
            // Clipping needs both this flag and the BACKGROUND outline provider below, so the
            // image is cut to the background drawable's shape.
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.BACKGROUND
        }
        return imageView
    }
}
