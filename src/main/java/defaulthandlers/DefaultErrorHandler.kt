package defaulthandlers

import com.airbnb.epoxy.EpoxyController
import placementmodels.Resource
import statehandlers.ErrorHandler

/**
 * A placement list that failed to load shows no items: its screen tells of the failure in its error bar, with
 * the retry (the home and the see-all page each show one), so the list adds no second line of its own.
 */
class DefaultErrorHandler : ErrorHandler {
    override fun handle(controller: EpoxyController, error: Resource.Error) = Unit
}
