/*
 * Binds a PlayerFragment's onPinchToZoomEnabled as a private (Boolean) -> Unit reference.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private typealias PinchToZoomRef = Function1<Boolean, Unit>;

private fun PinchToZoomRef(receiver: PlayerFragment): PinchToZoomRef =
    receiver::onPinchToZoomEnabled;
