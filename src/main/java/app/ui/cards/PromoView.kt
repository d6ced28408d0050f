/*
 * Shows a spinner overlay card: under the promo card theme it inflates its layout into itself once
 * at construction and keeps no binding, so it offers no content setter.
 */
package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.inflaterFor
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import ui.binding.SpinnerOverlayBinding

/**
 * Themed constraint view that only inflates its layout.
 */
class PromoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context.withTheme(AttrIdsGroup.promoCardTheme), attrs, defStyleAttr) {

    init {
        SpinnerOverlayBinding.inflate(inflaterFor(this), this, true)
    }
}
