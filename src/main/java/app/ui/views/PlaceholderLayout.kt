/*
 * Inflates StringIds.placeholder into itself when constructed; with no setters, its look is set
 * entirely by that resource.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StringIds

class PlaceholderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, StringIds.placeholder, this)
    }
}
