package statehandlers

import com.airbnb.epoxy.EpoxyController
import placementmodels.Resource

/** Builds the models a placement list shows when it failed to load. */
fun interface ErrorHandler {
    fun handle(controller: EpoxyController, error: Resource.Error)
}
