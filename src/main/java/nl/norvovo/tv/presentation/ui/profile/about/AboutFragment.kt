/*
 * Shows the profile About screen by logging a screen view and rendering a string resource as HTML
 * into the fragment's text view. The view model comes from the injected component through a
 * private factory handed to ViewModelProvider.
 */
package nl.norvovo.tv.presentation.ui.profile.about

import app.analytics2.Destination
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.ComponentHolder
import javax.inject.Provider
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentAboutBinding
import app.extensions2.viewBinding
import app.analytics5.AnalyticsViewModel

class AboutFragment : Fragment(R.layout.tv_fragment_about) {
    /**
     * Resolved on first access in onViewCreated; if ComponentHolder has no component yet, that
     * access throws instead of building a view model.
     */
    private val viewModel by lazy {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // ViewModelProvider keeps one instance per fragment, so the factory runs only when none is
        // stored yet.
        ViewModelProvider(this, AboutViewModelFactory(provider))[AnalyticsViewModel::class.java]
    }

    private val binding by viewBinding(TvFragmentAboutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack logs another view.
        viewModel.logScreenView(Destination.ProfileAbout)

        // The text is rendered as HTML, so line breaks are turned into <br> tags first.
        val text = getString(R.string.profile_about_text)
            .replace("\n", "<br>")
        // If the binding is null, the safe calls skip setting the text.
        binding?.primaryText?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private class AboutViewModelFactory(
        private val provider: Provider<BroomComponent>,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the component's aboutViewModel() is returned cast to T.
            return provider.get().aboutViewModel() as T
        }
    }
}
