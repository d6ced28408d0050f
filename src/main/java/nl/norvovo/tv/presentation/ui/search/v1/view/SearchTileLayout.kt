/*
 * Builds a vertical search tile in code: an image box, a white title of at most two lines, and a
 * grey line of one. Subclasses fill it through show with their own model's fields. The tile is
 * focusable, including in touch mode, so the remote can move to it.
 */
package nl.norvovo.tv.presentation.ui.search.v1.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions2.resolveAttribute2
import app.res.AttrIdsGroup
import com.bumptech.glide.Glide

/** The search tiles' common body: an image above a title and one line under it. */
open class SearchTileLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val titleView = TextView(context).apply { setTextColor(Color.WHITE); maxLines = 2 }
    val lineView = TextView(context).apply { setTextColor(Color.LTGRAY); maxLines = 1 }

    init {
        orientation = VERTICAL
        isFocusable = true
        isFocusableInTouchMode = true
        val density = resources.displayMetrics.density
        // The height is 9/16 of the width, computed in whole dp first: 240 × 9 / 16 = 135 dp. At
        // density 2.0 that gives a 480 × 270 px box.
        addView(image, LayoutParams((TILE_WIDTH_DP * density).toInt(), (TILE_WIDTH_DP * 9 / 16 * density).toInt()))
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(lineView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    protected fun show(imageUrl: String, title: String, line: String) {
        titleView.text = title
        lineView.text = line
        // The rows' placeholder fills the image box while the image loads, when it fails and when there is none.
        val placeholder = context.resolveAttribute2(AttrIdsGroup.thumbnailPlaceholder).resourceId
        // An empty url skips Glide and shows the placeholder at once. A load that fails shows the
        // same resource.
        if (imageUrl.isNotEmpty()) Glide.with(this).load(imageUrl).placeholder(placeholder).error(placeholder).into(image) else image.setImageResource(placeholder)
    }

    private companion object {
        /**
         * Width in dp; the image height follows from it.
         */
        const val TILE_WIDTH_DP = 240
    }
}
