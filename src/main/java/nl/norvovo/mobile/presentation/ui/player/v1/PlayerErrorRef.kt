/*
 * Binds a PlayerFragment's showPlayerError as a (String) -> Unit callback value.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private typealias PlayerErrorRef = Function1<String, Unit>;

private fun PlayerErrorRef(receiver: PlayerFragment): PlayerErrorRef =
    receiver::showPlayerError;
