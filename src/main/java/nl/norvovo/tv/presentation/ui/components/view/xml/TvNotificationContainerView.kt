/*
 * Inflates its container layout into itself during construction, then stretches to the display's
 * pixel width, paints a background from a colour resource and becomes focusable.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.res.ColorIds
import ui.binding.ContainerBinding

/**
 * Container for notifications in TV.
 */
class TvNotificationContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    init {
        ContainerBinding.inflate(LayoutInflater.from(context), this@TvNotificationContainerView)

        matchScreenWidth()
        setBackgroundColor(ContextCompat.getColor(context, ColorIds.notificationContainerBackground))
        isFocusable = true
    }

    private fun matchScreenWidth() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The display width replaces MATCH_PARENT, so on a 1920-pixel-wide screen the view is 1920
        // pixels wide whatever its parent's width; the height stays WRAP_CONTENT.
        params.width = context.resources.displayMetrics.widthPixels
        layoutParams = params
    }
}
