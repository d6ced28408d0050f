/*
 * Shows the premium upsell page as a Compose screen hosted in a ComposeView of the fragment's
 * layout. Once the view exists, it installs the screen with the view model and two callbacks, one
 * that navigates up and one that opens a URL. It then starts loading the product named by the
 * navigation arguments. The view model is created lazily on first access, from an activity-scoped
 * provider whose factory takes it from the injected app component.
 */
package nl.norvovo.mobile.presentation.ui.upsell.premium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import component.AppComponent
import extensions.startIntent
import app.extensions2.viewBinding
import component.BroomInjector
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentUpsellPremiumBinding
import product.ProductId
import theme.AppTheme
import upsell.UpsellSharedViewModel
import upsellpremium.UpsellPremiumScreen
import upsellpremium.UpsellPremiumViewModel

class UpsellPremiumFragment : BaseFragment(R.layout.fragment_upsell_premium) {

    private val binding: FragmentUpsellPremiumBinding? by viewBinding(FragmentUpsellPremiumBinding::bind)
    private val viewModel: UpsellPremiumViewModel by lazy { sharedViewModel() }
    private val sharedViewModel: UpsellSharedViewModel by navArgs()

    // region Lifecycle Functions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen is set up with the view model before loading starts.
        initComposeLayout()
        // Each new view calls this again on the same activity-scoped instance.
        viewModel.loadProduct(productId = productId)
    }

    // endregion

    // region Private Functions

    private fun initComposeLayout() {
        binding?.composeView?.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, rather than
            // when the view detaches from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                AppTheme {
                    // The screen reports close and link taps back through these two function
                    // references.
                    UpsellPremiumScreen(
                        viewModel = viewModel,
                        onClose = ::closePage,
                        openBrowser = ::openBrowser
                    )
                }
            }
        }
    }

    private fun closePage() {
        findNavController().navigateUp()
    }

    private fun openBrowser(url: String) {
        startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Recomputed from the navigation arguments on every read.
     */
    private val productId get() = ProductId.fromValue(sharedViewModel.productId)

    // endregion

    // region Inner classes

    private class SharedViewModelLazy(
        private val fragment: Fragment,
    ) : () -> UpsellPremiumViewModel {

        // Scoped to the activity so the view model outlives this fragment
        override fun invoke(): UpsellPremiumViewModel = checkNotNull(
            BroomInjector.get()?.let { appComponent ->
                val factory = SharedViewModelFactory(appComponent)
                // requireActivity throws if the fragment is not attached; first access comes in
                // onViewCreated, when it is attached.
                ViewModelProvider(fragment.requireActivity(), factory).get(UpsellPremiumViewModel::class.java)
            },
        ) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }

        private class SharedViewModelFactory(
            private val appComponent: AppComponent,
        ) : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                appComponent.viewModelComponent().sharedViewModel() as T
        }
    }

    /**
     * Builds a one-shot SharedViewModelLazy and invokes it at once.
     */
    private fun sharedViewModel(): UpsellPremiumViewModel = SharedViewModelLazy(this)()

    // endregion
}
