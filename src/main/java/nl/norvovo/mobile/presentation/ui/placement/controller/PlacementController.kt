/*
 * Turns a Resource into Epoxy models by sending Success items, Error and Loading states to
 * handlers, each called with this controller so it can add models.
 */
package nl.norvovo.mobile.presentation.ui.placement.controller

import com.airbnb.epoxy.TypedEpoxyController
import defaulthandlers.DefaultErrorHandler
import defaulthandlers.DefaultLoadingHandler
import placementmodels.Resource
import statehandlers.ErrorHandler
import statehandlers.LoadingHandler
import typehandlers.TypeHandler

class PlacementController(vararg typeHandlers: TypeHandler) : TypedEpoxyController<Resource>() {

    /**
     * If two handlers report the same type, the later one replaces the earlier.
     */
    private val handlers = typeHandlers.associateBy { it.type }

    var errorHandler: ErrorHandler = DefaultErrorHandler()

    var loadingHandler: LoadingHandler = DefaultLoadingHandler()

    private fun handleError(error: Resource.Error) = errorHandler.handle(this, error)

    private fun handleLoading(loading: Resource.Loading) = loadingHandler.handle(this, loading)

    /**
     * Items are matched by exact runtime class, so subclasses of a registered type, unmatched
     * items and nulls add no model.
     */
    private fun handleSuccess(success: Resource.Success) = success.items.forEach { item ->
        if (item != null) handlers[item.javaClass]?.handle(this, item)
    }

    override fun buildModels(resource: Resource?) {
        // A null resource builds nothing.
        when (resource) {
            is Resource.Success -> handleSuccess(resource)
            is Resource.Error -> handleError(resource)
            is Resource.Loading -> handleLoading(resource)
            else -> Unit
        }
    }
}
