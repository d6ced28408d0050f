/*
 * Sealed base type for requests describing which content to load.
 */
package app.player.state

sealed class ContentRequest
