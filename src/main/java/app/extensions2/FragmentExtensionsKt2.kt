package app.extensions2

import android.view.View
import androidx.fragment.app.Fragment

/**
 * viewBindingFactory maps the fragment's View to its binding type T.
 */
fun <T> Fragment.viewBinding(
    viewBindingFactory: Function1<View, T>
): ViewBindingProperty<Fragment, T> {
    return ViewBindingProperty(
        this,
        viewBindingFactory,
    )
}
