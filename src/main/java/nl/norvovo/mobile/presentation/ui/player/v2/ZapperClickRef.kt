/*
 * Forwards each option click to the zapper presenter as the clicked item's id.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import Yc.ZapperPresenter
import b9.OptionClickListener

internal class ZapperClickRef(private val zapper: ZapperPresenter) : OptionClickListener {
    override fun invoke(option: Any?) {
        // A null or non-String option throws here.
        handleZapperClick(itemId = option as String)
    }

    private fun handleZapperClick(itemId: String) {
        zapper.onZapperItemClicked(itemId)
    }
}
