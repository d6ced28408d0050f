/*
 * Inflates StringIds.placeholderLayout into itself on creation and clips its drawing to its
 * outline.
 */
package app.ui3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StringIds

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        clipToOutline = true
        View.inflate(context, StringIds.placeholderLayout, this)
    }

}
