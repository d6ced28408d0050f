/*
 * Binds a PlayerFragment's logFullscreenEvent to a private (Boolean) -> Unit reference.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private typealias FullscreenEventRef = Function1<Boolean, Unit>;

private fun FullscreenEventRef(receiver: PlayerFragment): FullscreenEventRef =
    receiver::logFullscreenEvent;
