/*
 * Reports navigation changes to one registered NavigationCallback through static state shared
 * across the process. registerController attaches trackComposable as a destination listener. On
 * each change, if tracing is on and the destination's navigator is named "composable", the route
 * template is read by reflection, its {arg} segments are filled from the bundle, and the result
 * goes to onRouteChanged. notifyCallback forwards to onNotify separately, gated by the dispatch
 * flag. Both flags start false and the callback starts null, so nothing is reported until
 * registerCallback and the matching setter have been called.
 */
package app.network2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class NavigationTracker {

    companion object {

        /**
         * Route reporting checks this flag and notifyCallback checks the other, so each can be
         * switched on without the other.
         */
        private val tracingEnabled = AtomicBoolean(false)
        private val dispatchEnabled = AtomicBoolean(false)
        /**
         * There is a single slot, so a later registerCallback replaces the earlier callback.
         */
        private var callback: NavigationCallback? = null

        // Replaces each "{name}" path segment with the bundle's string value for that name.
        private fun substituteArgs(template: String?, bundle: Bundle?): String? {
            if (template == null) return null
            var result: String = template
            return try {
                // For example, the template "item/{id}" with a bundle holding id = "42" splits
                // into "item" and "{id}", and the result becomes "item/42".
                val parts = template.split("/")
                for (part in parts) {
                    if (part.startsWith("{") && part.endsWith("}")) {
                        // Strips every brace, so the segment "{id}" gives the key "id".
                        val key = part.replace("{", "").replace("}", "")
                        val value = bundle?.getString(key)
                        // A key missing from the bundle, or a null bundle, leaves the placeholder
                        // as it was, so "item/{id}" comes back unchanged.
                        if (value != null) {
                            result = result.replace("{$key}", value)
                        }
                    }
                }
                result
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the partly substituted string is returned rather than null.
                result
            }
        }

        private fun resolveRoute(destination: NavDestination, bundle: Bundle?): String? {
            return try {
                val template = extractRoute(destination)
                val route = substituteArgs(template, bundle)
                // This falls back when there is no route or when substitution yields an empty
                // string. If displayName throws, the numeric destination id is used instead.
                if (route.isNullOrEmpty()) {
                    try {
                        destination.displayName
                    } catch (e: Exception) {
                        e.printStackTrace()
                        destination.id.toString()
                    }
                } else {
                    route
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun extractRoute(destination: Any?): String? {
            return try {
                // The method is looked up on the runtime class, so any object with a public
                // no-argument getRoute works; if there is none, getMethod throws and null is
                // returned.
                val getRouteMethod = destination?.javaClass?.getMethod("getRoute")
                val routeResult = getRouteMethod?.invoke(destination)
                routeResult?.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun trackComposable(
            controller: NavController,
            destination: NavDestination,
            bundle: Bundle?
        ) {
            if (!tracingEnabled.get()) return

            // Destinations whose navigator has any other name return here without reporting.
            val isComposable = "composable" == destination.navigatorName
            if (!isComposable) return

            val route = resolveRoute(destination, bundle)

            // A null or empty route is dropped, so this path never passes an empty string to
            // onRouteChanged.
            if (!route.isNullOrEmpty()) {
                callback?.onRouteChanged(route)
            }
        }

        @JvmStatic
        fun registerController(controller: Any?) {
            try {
                (controller as? NavController)?.addOnDestinationChangedListener(::trackComposable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        val isDispatchEnabled: Boolean
            get() = dispatchEnabled.get()

        @JvmStatic
        fun setTracingEnabled(enabled: Boolean) {
            tracingEnabled.set(enabled)
        }

        @JvmStatic
        fun setDispatchEnabled(enabled: Boolean) {
            dispatchEnabled.set(enabled)
        }

        @JvmStatic
        fun registerCallback(callback: NavigationCallback) {
            this.callback = callback
        }

        @JvmStatic
        fun notifyCallback(context: Any?, created: Boolean) {
            // Unlike route reporting, this path depends on the dispatch flag, not on the tracing
            // flag.
            if (dispatchEnabled.get()) {
                callback?.onNotify(context, created)
            }
        }
    }

    interface NavigationCallback {
        fun onNotify(context: Any?, created: Boolean)
        fun onRouteChanged(route: String?)
    }
}
