/*
 * A ConstraintLayout that applies the hostViewTheme attribute to its context before construction
 * and inflates the progress layout into itself as children.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflater
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import ui.binding.ProgressBinding

class ComposeHostView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context.withTheme(AttrIdsGroup.hostViewTheme), attrs, defStyleAttr) {

    init {
        ProgressBinding.inflate(layoutInflater, this, true)
    }

}
