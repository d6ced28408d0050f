package defaulthandlers

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import placementmodels.Resource
import statehandlers.ErrorHandler

/** A placement list that failed to load shows the generic error text in place of its items. */
class DefaultErrorHandler : ErrorHandler {
    override fun handle(controller: EpoxyController, error: Resource.Error) {
        ErrorModel().id("error").addTo(controller)
    }

    private class ErrorModel : EpoxyModel<View>() {
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
            setText(R.string.error_generic_description)
        }
    }
}
