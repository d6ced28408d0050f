/*
 * Adapts PlayerFragment.onPlayerOptionsSubtitleModel into a Function1 bound to one fragment. The
 * name and JVM signature passed to FunctionReference identify the target method, while invoke does
 * the forwarding of each PlayerOptionsSubtitleModel.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.subtitles.model.PlayerOptionsSubtitleModel
import kotlin.jvm.internal.FunctionReference

private class PlayerOptionsSubtitleReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onPlayerOptionsSubtitleModel", "onPlayerOptionsSubtitleModel(Lnl/norvovo/tv/presentation/ui/player/subtitles/model/PlayerOptionsSubtitleModel;)V", 0),
    Function1<PlayerOptionsSubtitleModel, Unit> {
    override fun invoke(p1: PlayerOptionsSubtitleModel) = (receiver as PlayerFragment).onPlayerOptionsSubtitleModel(p1)
}
