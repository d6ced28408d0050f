package nl.norvovo.mobile.presentation.ui.player.v2

import Yc.CymeFenPresenter
import b9.OptionClickListener

internal class CymeFenClickRef(private val zapper: CymeFenPresenter) : OptionClickListener {
    /**
     * The option must be the clicked item's String id; null or any other type throws here.
     */
    override fun invoke(option: Any?) {
        handleCymeFenClick(itemId = option as String)
    }

    private fun handleCymeFenClick(itemId: String) {
        zapper.onCymeFenItemClicked(itemId)
    }
}
