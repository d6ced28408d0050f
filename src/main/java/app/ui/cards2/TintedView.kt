/*
 * Inflates the TripleViewBinding layout into this ConstraintLayout under the tinted card theme. It
 * keeps no binding and has no setters, so its content is fixed once built.
 */
package app.ui.cards2

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflaterOf
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import ui.binding.TripleViewBinding

class TintedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context.withTheme(AttrIdsGroup.tintedCardTheme), attrs, defStyleAttr) {

    init {
        TripleViewBinding.inflate(layoutInflaterOf(), this, true)
    }
}
