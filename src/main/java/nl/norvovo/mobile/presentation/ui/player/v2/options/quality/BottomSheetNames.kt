package nl.norvovo.mobile.presentation.ui.player.v2.options.quality

import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

// The library members the quality sheet calls under short names: the sheet's state, whether a drag
// down skips the collapsed state, whether it may hide, and closing the dialog.

internal fun BottomSheetBehavior<*>.t0(state: Int) {
    this.state = state
}

internal fun BottomSheetBehavior<*>.s0(skipCollapsed: Boolean) {
    this.skipCollapsed = skipCollapsed
}

internal fun BottomSheetBehavior<*>.l0(hideable: Boolean) {
    isHideable = hideable
}

internal fun DialogFragment.r() = dismiss()
