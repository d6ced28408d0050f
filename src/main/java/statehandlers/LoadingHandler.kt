package statehandlers

import com.airbnb.epoxy.EpoxyController
import placementmodels.Resource

/** Builds the models a placement list shows while it loads. */
fun interface LoadingHandler {
    fun handle(controller: EpoxyController, loading: Resource.Loading)
}
