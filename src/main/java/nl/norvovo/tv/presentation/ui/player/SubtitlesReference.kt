/*
 * Binds PlayerFragment.onSubtitles to one fragment as a function of a nullable String; a null
 * argument is passed through unchanged.
 */
package nl.norvovo.tv.presentation.ui.player

import kotlin.jvm.internal.FunctionReference

private class SubtitlesReference(receiver: PlayerFragment) :
    FunctionReference(1, receiver, PlayerFragment::class.java, "onSubtitles", "onSubtitles(Ljava/lang/String;)V", 0),
    Function1<String?, Unit> {
    override fun invoke(p1: String?) = (receiver as PlayerFragment).onSubtitles(p1)
}
