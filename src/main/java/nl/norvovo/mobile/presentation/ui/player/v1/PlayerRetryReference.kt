/*
 * Wraps a PlayerFragment as a zero-argument callback. Invoke casts the stored receiver and calls
 * PlayerFragment.restartPlaybackOf on it.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PlayerRetryReference(receiver: Any?) : FunctionReferenceImpl(0, receiver, PlayerFragment::class.java, "onPlayerRetry", "onPlayerRetry()V", 0), Function0<Unit> {
  override fun invoke(): Unit = PlayerFragment.restartPlaybackOf(receiver as PlayerFragment)
}
