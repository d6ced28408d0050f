/*
 * Inflates the layout resource StringIds.placeholderCard into itself when constructed, giving a
 * fixed placeholder card that has no data to bind.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StringIds

class PlaceholderCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, StringIds.placeholderCard, this)
    }
}
