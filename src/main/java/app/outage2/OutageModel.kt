/*
 * Carries an optional callback for the reload action, which may be null.
 */
package app.outage2

data class OutageModel(val onReloadClicked: (() -> Unit)?)
