/*
 * A ConstraintLayout holding the outage layout, whose setContent hands only the model's reload
 * callback on to the inner outage view.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions2.layoutInflater
import app.outage3.OutageData
import ui.binding.OutageBinding2

class ContentModelView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = OutageBinding2.inflate(layoutInflater, this)

    fun setContent(model: OutageData) {
        binding.outageView.setContent(model.onReloadClicked)
    }
}
