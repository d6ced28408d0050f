/*
 * Captures a PlayerFragment's onDeeplinkLiveModel as a (LiveModel) -> Unit value bound to that
 * instance.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import livemodel.LiveModel

private typealias DeeplinkLiveModelRef = Function1<LiveModel, Unit>;

private fun DeeplinkLiveModelRef(receiver: PlayerFragment): DeeplinkLiveModelRef =
    receiver::onDeeplinkLiveModel;
