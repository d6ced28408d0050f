package nl.norvovo.tv.presentation.ui.search.v1.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
        addView(image, LayoutParams((TILE_WIDTH_DP * density).toInt(), (TILE_WIDTH_DP * 9 / 16 * density).toInt()))
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(lineView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    protected fun show(imageUrl: String, title: String, line: String) {
        titleView.text = title
        lineView.text = line
        if (imageUrl.isNotEmpty()) Glide.with(this).load(imageUrl).into(image) else image.setImageDrawable(null)
    }

    private companion object {
        const val TILE_WIDTH_DP = 240
    }
}
