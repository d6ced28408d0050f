/*
 * Captures a PlayerFragment's onStreamHandshakeError as a (StreamHandshakeApiException) -> Unit
 * value; the fragment method runs only when invoked.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import response.StreamHandshakeApiException

private typealias StreamHandshakeErrorRef = Function1<StreamHandshakeApiException, Unit>;

private fun StreamHandshakeErrorRef(receiver: PlayerFragment): StreamHandshakeErrorRef =
    receiver::onStreamHandshakeError;
