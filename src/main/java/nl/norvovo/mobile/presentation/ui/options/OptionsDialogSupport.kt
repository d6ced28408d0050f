/*
 * Makes ViewModelProvider factories that get each instance from the BroomInjector app component's
 * view-model component. They are read lazily from a fragment or from its activity. The file also
 * adds a lifecycle-bound collect and click tracking.
 */
package nl.norvovo.mobile.presentation.ui.options

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import component.BroomInjector
import component.ViewModelComponent
import instrumentation.ClickTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/*
 * The helpers the options sheet is written against: view models made by the program's
 * view-model graph (scoped to the fragment or to its activity), flows collected while the
 * owner is started, and tracked clicks.
 */

@PublishedApi
internal fun viewModelFactory(create: ViewModelComponent.() -> ViewModel) = object : ViewModelProvider.Factory {
    // The cast is unchecked, so a create block returning another type fails only where the value
    // is used as VM.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The component is looked up on each create, so BroomInjector must be set up before the
        // lazy value is first read.
        val component = BroomInjector.appComponent()?.viewModelComponent()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return component.create() as T
    }
}

/**
 * LazyThreadSafetyMode.NONE does no locking. This instance is scoped to the fragment.
 */
internal inline fun <reified VM : ViewModel> Fragment.daggerViewModel(noinline create: ViewModelComponent.() -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, viewModelFactory(create))[VM::class.java] }

/**
 * requireActivity needs the fragment attached when the lazy value is first read; the instance is
 * shared with the activity's other fragments.
 */
internal inline fun <reified VM : ViewModel> Fragment.activityDaggerViewModel(noinline create: ViewModelComponent.() -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity(), viewModelFactory(create))[VM::class.java] }

internal fun <T> Flow<T>.collect(owner: LifecycleOwner, action: (T) -> Unit) {
    owner.lifecycleScope.launch {
        // Collection is cancelled on stop and starts again from the beginning on each return to
        // STARTED.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Here the call resolves to Flow's own member collect, not this extension, so it does
            // not recurse.
            collect { action(it) }
        }
    }
}

internal fun View.track() = ClickTracker.track(this)
