/*
 * Names a file-private callback with no parameters that returns Unit.
 */
package nl.norvovo.mobile.presentation.ui.home

private typealias OnLiveRetry = () -> Unit
