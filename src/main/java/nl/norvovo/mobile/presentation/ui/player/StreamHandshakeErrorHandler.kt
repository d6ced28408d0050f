/*
 * Delivers a StreamHandshakeApiException to PlayerFragment.onStreamHandshakeError as a plain
 * argument; nothing is thrown here, the exception is only passed on.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.shared.domain.components.response.StreamHandshakeApiException

internal class StreamHandshakeErrorHandler(private val fragment: PlayerFragment) : (StreamHandshakeApiException) -> Unit {

  override fun invoke(exception: StreamHandshakeApiException) {
    fragment.onStreamHandshakeError(exception)
  }
}
