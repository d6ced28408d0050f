/*
 * Adds one progress spinner to the Epoxy controller while a placement list loads.
 */
package defaulthandlers

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import placementmodels.Resource
import statehandlers.LoadingHandler

/** A loading placement list shows one spinner. */
class DefaultLoadingHandler : LoadingHandler {
    override fun handle(controller: EpoxyController, loading: Resource.Loading) {
        SpinnerModel().id("loading").addTo(controller)
    }

    private class SpinnerModel : EpoxyModel<View>() {
        /**
         * No layout resource is used: buildView creates the ProgressBar in code, so 0 is never
         * inflated.
         */
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = ProgressBar(parent.context)
    }
}
