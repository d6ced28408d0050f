package base

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the mobile screens: inflates the given layout (none when 0) and hands the window's focus
 * changes to [onWindowFocusChanged] while the view exists.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    private var focusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

    /** Called when the window that holds this fragment's view gains or loses focus. */
    open fun onWindowFocusChanged(hasFocus: Boolean) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { onWindowFocusChanged(it) }
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        focusListener = listener
    }

    override fun onDestroyView() {
        focusListener?.let { view?.viewTreeObserver?.removeOnWindowFocusChangeListener(it) }
        focusListener = null
        super.onDestroyView()
    }
}
