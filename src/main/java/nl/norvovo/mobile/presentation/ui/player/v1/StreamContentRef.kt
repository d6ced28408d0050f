/*
 * Captures a PlayerFragment's onStreamContent as a (StreamContent) -> Unit value bound to that
 * fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import playermodel.StreamContent

private typealias StreamContentRef = Function1<StreamContent, Unit>;

private fun StreamContentRef(receiver: PlayerFragment): StreamContentRef =
    receiver::onStreamContent;
