/*
 * Loads the argument url into a WebView and switches between loading, content and error views as
 * the load finishes or fails. Links tapped in the page open through an ACTION_VIEW intent instead,
 * the error view's button retries the same url, and the cast button follows the view model's cast
 * state. Every UI method does nothing while the binding is null.
 */
package nl.norvovo.mobile.presentation.ui.profile.about

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import extensions.forEachIn
import extensions.openIntent
import app.extensions2.viewBinding
import component.BroomInjector
import component.ViewModelComponent
import navargs.AboutArguments
import nl.norvovo.mobile.presentation.databinding.FragmentAboutBinding
import notification.ButtonVariant
import notification.ErrorNotification
import resources.LayoutRes
import resources.StringRes
import instrumentation.ClickTracker
import viewmodels.AboutViewModel

/**
 * Presentation: About fragment - displays about information via WebView
 */
class AboutFragment : Fragment(LayoutRes.fragmentAbout) {

    /**
     * url may be null; then neither setup nor retry loads anything.
     */
    private val args: AboutArguments by navArgs()
    private val binding: FragmentAboutBinding? by viewBinding(AboutBindingFactory)

    /**
     * Built on first access in onViewCreated; needs an attached activity and throws via error() if
     * BroomInjector has no provider.
     */
    private val viewModel: AboutViewModel by lazy {
        val broomInjector = BroomInjector.componentProvider() ?: error(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        )
        // Activity-scoped, so the factory runs only when the activity has no stored AboutViewModel
        // yet.
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return (broomInjector.get() as ViewModelComponent).aboutViewModel() as T
                }
            }
        ).get(AboutViewModel::class.java)
    }

    /**
     * The client is installed before setupWebView starts loading, and the cast button gets its
     * first value before castState updates begin.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupWebView()
        initChromecast(viewModel.isCastAvailable())
        observeCastState()
    }

    private fun setupClickListeners() {
        binding?.apply {
            // Back navigation
            backButton.setOnClickListener { navigateBack(it) }
        }
    }

    private fun setupWebView() {
        binding?.apply {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = object : WebViewClient() {
                // Reset on page start, set by a main-frame error, read on finish: after a failed
                // main-frame load, onPageFinished skips onLoadFinished so the error view stays.
                private var mainFrameFailed = false

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    mainFrameFailed = false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (!mainFrameFailed) {
                        onLoadFinished()
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame errors block the later onLoadFinished; onLoadError runs for
                    // any reported error.
                    if (request?.isForMainFrame == true) {
                        mainFrameFailed = true
                    }
                    onLoadError()
                }

                // Returning true stops the WebView from loading the link itself; loadUrl calls
                // don't pass through here, so the initial and retry loads stay in place.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Open links in external browser
                    openIntent(Intent(Intent.ACTION_VIEW, request.url))
                    return true
                }
            }
            // Load directive from arguments
            args.url?.let { directive ->
                webView.loadUrl(directive)
            }
        }
    }

    private fun onLoadFinished() {
        binding?.apply {
            loadingView.visibility = View.GONE
            webView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        }
    }

    /**
     * The notification is rebuilt on each error, with its button bound to onRetryClicked.
     */
    private fun onLoadError() {
        binding?.apply {
            loadingView.visibility = View.GONE
            webView.visibility = View.GONE
            errorView.visibility = View.VISIBLE

            val errorTitle = requireContext().getString(StringRes.aboutErrorTitle)
            val errorMessage = requireContext().getString(StringRes.aboutErrorMessage)

            errorView.setNotification(
                ErrorNotification(
                    title = errorTitle,
                    message = errorMessage,
                    buttonVariant = ButtonVariant.NEGATIVE,
                    showMode = ErrorNotification.Visibility.ALWAYS,
                    onClick = ::onRetryClicked
                ).display(resources)
            )
        }
    }

    /**
     * onPageStarted clears the failure flag, so a successful retry reaches onLoadFinished; until
     * then the error view stays shown.
     */
    private fun onRetryClicked() {
        binding?.apply {
            args.url?.let { directive ->
                webView.loadUrl(directive)
            }
        }
    }

    /**
     * The subscription is given viewLifecycleOwner; each castState value goes to initChromecast.
     */
    private fun observeCastState() {
        // Keep the cast button in sync with the view model
        viewModel.castState().forEachIn(viewLifecycleOwner, ::initChromecast)
    }

    /**
     * Updates the cast button.
     */
    private fun initChromecast(visible: Boolean) {
        // Fed once by isCastAvailable() in onViewCreated, then by every castState value.
        binding?.castButton?.updateVisibility(!visible)
    }

    /**
     * Click handler for back button.
     */
    private fun navigateBack(view: View) {
        // Tracks the click before navigating up.
        ClickTracker.trackClick(view)
        findNavController().navigateUp()
    }
}
