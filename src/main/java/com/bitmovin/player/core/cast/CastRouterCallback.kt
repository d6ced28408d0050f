/*
 * A MediaRouter callback that holds its handler only weakly and detaches itself once
 * CastRouterHelper reports that handler cleared. Each provider or route event, whether added,
 * changed or removed, runs the same check, so removal happens on the first router event after
 * clearing.
 */
package com.bitmovin.player.core.cast

import androidx.mediarouter.media.MediaRouter
import java.lang.ref.WeakReference

/**
 * Weak reference MediaRouter Callback which auto removes itself.
 */
internal class CastRouterCallback(handler: CastRouterHandler) : MediaRouter.Callback() {
    /**
     * Being weak, this reference lets the handler be collected even while the callback is still
     * registered with the router.
     */
    private val handlerReference = WeakReference(handler)

    private fun registerWithRouter(router: MediaRouter) {
        if (!CastRouterHelper.isHandlerCleared(handlerReference)) return
        router.removeCallback(this)
    }

    override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) = registerWithRouter(router)

    override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) =
        registerWithRouter(router)

    override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) =
        registerWithRouter(router)

    override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) = registerWithRouter(router)

    override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) = registerWithRouter(router)

    override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) = registerWithRouter(router)
}
