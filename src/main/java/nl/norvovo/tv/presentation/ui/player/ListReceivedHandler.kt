/*
 * A stateless callback that accepts any list and ignores it.
 */
package nl.norvovo.tv.presentation.ui.player

internal object ListReceivedHandler : (List<*>) -> Unit {
    override fun invoke(p1: List<*>) = Unit
}
