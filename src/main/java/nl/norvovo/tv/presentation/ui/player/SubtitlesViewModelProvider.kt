/*
 * Provides the SubtitlesViewModel stored in the fragment's own ViewModelStore. A second fragment
 * gets a separate instance, while repeated invokes on one fragment return the same one.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import provider.InstanceProvider
import subtitles.SubtitlesViewModel

private class SubtitlesViewModelProvider(val fragment: Fragment) : Lambda<SubtitlesViewModel>(0), Function0<SubtitlesViewModel> {
    override fun invoke(): SubtitlesViewModel {
        val broomComponent = component.ComponentHolder.component
        // checkNotNull throws IllegalStateException when the global component is null; otherwise
        // the factory is used only if no SubtitlesViewModel is cached yet.
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment, SubtitlesViewModelFactory(broomComponent)).get(SubtitlesViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    private class SubtitlesViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().subtitlesViewModel() as T
    }
}
