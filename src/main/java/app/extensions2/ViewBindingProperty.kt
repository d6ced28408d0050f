package app.extensions2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and keeps the binding until that view is destroyed, so
 * the next view gets a fresh binding. Outside the view's lifetime the binding is null.
 */
class ViewBindingProperty<F : Fragment, T>(
    private val fragment: F,
    private val viewBindingFactory: Function1<View, T>,
) : ReadOnlyProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val view = fragment.view?.takeIf { fragment.viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED } ?: return null as T
        val bound = viewBindingFactory(view)
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = bound
        return bound
    }
}
