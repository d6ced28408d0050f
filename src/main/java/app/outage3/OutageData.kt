/*
 * Holds an optional no-argument reload callback, which is null when no reload handler is supplied.
 */
package app.outage3

data class OutageData(
    val onReloadClicked: (() -> Unit)?
)
