/*
 * Shows an upsell detail page. Once the view exists, it subscribes to the detail view model, wires
 * the back and upgrade buttons, then asks the view model to load the product whose id comes from
 * the navigation arguments. The view model pushes back a title, a list of channel logos and a
 * browser URL, and each one updates the binding or launches an intent. The view model is built
 * lazily on first use, through a fragment-scoped provider whose factory takes it from the injected
 * app component.
 */
package nl.norvovo.mobile.presentation.ui.upsell.extra

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import component.AppComponent
import extensions.loadImage
import extensions.observeNotNull
import extensions.startIntent
import app.extensions2.viewBinding
import guide.DayItem
import component.BroomInjector
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentFenraVoBinding
import product.ProductId
import tracking.trackClick
import upsell.UpsellDetailViewModel
import upsell.UpsellSharedViewModel

class FenraVoFragment : Fragment(R.layout.fragment_upsell_detail) {

    /**
     * Every use goes through a null check, so a handler that runs while it is null does nothing.
     */
    private val binding: FragmentFenraVoBinding? by viewBinding(FragmentFenraVoBinding::bind)
    /**
     * Created on first access, which happens in onViewCreated, by calling detailViewModel().
     */
    private val detailViewModel: UpsellDetailViewModel by lazy { detailViewModel() }
    private val sharedViewModel: UpsellSharedViewModel by navArgs()

    // region Lifecycle Functions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindClickListeners()

        // Loading starts only after the observers and click listeners are in place.
        detailViewModel.loadProduct(productId = productId)
    }

    // endregion

    // region Private Functions

    private fun observeViewModel() {
        // The observers are bound to viewLifecycleOwner, so they follow the view's lifecycle
        // rather than the fragment's.
        detailViewModel.title().observeNotNull(viewLifecycleOwner, ::onTitleChanged)
        detailViewModel.channelLogos().observeNotNull(viewLifecycleOwner, ::onChannelsChanged)
        detailViewModel.browserUrl().observeNotNull(viewLifecycleOwner, ::onOpenBrowser)
    }

    private fun onTitleChanged(title: String) {
        // The title is parsed as HTML in compact mode, so for example "<b>Sport</b>" shows as the
        // bold text "Sport".
        binding?.titleText?.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun onChannelsChanged(channels: List<DayItem>) {
        binding?.apply {
            // Builds one ImageView per channel, in list order; an empty list adds nothing.
            val constraintParents = channels.map { channel ->
                val imageView = ImageView(root.context).apply {
                    // The sizes come from dimension resources converted to whole pixels, so a 40dp
                    // width on a screen of density 2.0 gives 80 pixels.
                    layoutParams = ViewGroup.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.upsell_channel_logo_width),
                        resources.getDimensionPixelSize(R.dimen.upsell_channel_logo_height),
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                    // The placeholder shows where no logo loads.
                    setBackgroundResource(R.drawable.placeholder)
                    // Passes the logo URL together with its fallback URL.
                    loadImage(channel.logo.url, channel.logo.fallbackUrl)
                }

                imageView
            }

            // Each view gets a fresh id, is added to root and is then handed to channelsFlow.
            // Nothing is removed first, so a later emission appends its logos after the ones
            // already added.
            constraintParents.forEach { itemView ->
                itemView.id = View.generateViewId()
                root.addView(itemView)

                channelsFlow.addView(itemView)
            }
        }
    }

    private fun bindClickListeners() {
        binding?.apply {
            backButton.setOnClickListener(::onBackClicked)
            upgradeButton.setOnClickListener(::onUpgradeClicked)
        }
    }

    private fun onOpenBrowser(url: String) {
        // Opens the URL with an ACTION_VIEW intent, which lets the system pick the app that
        // handles it.
        startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun onBackClicked(v: View) {
        // Records the click before navigating up the back stack.
        v.trackClick()
        findNavController().navigateUp()
    }

    private fun onUpgradeClicked(v: View) {
        v.trackClick()
        detailViewModel.upgrade()
    }

    /**
     * Recomputed from the navigation arguments on every read.
     */
    private val productId get() = ProductId.fromValue(sharedViewModel.productId)

    // endregion

    // region Inner classes

    private class DetailViewModelLazy(
        private val fragment: Fragment,
    ) : () -> UpsellDetailViewModel {

        // Throws IllegalStateException with this message when BroomInjector.get() returns null.
        // Otherwise the provider is scoped to the fragment, so repeated calls return the same view
        // model while that scope lives.
        override fun invoke(): UpsellDetailViewModel = checkNotNull(
            BroomInjector.get()?.let {
                val factory = DetailViewModelFactory(it)
                ViewModelProvider(fragment, factory).get(UpsellDetailViewModel::class.java)
            },
        ) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }

        private class DetailViewModelFactory(
            private val appComponent: AppComponent,
        ) : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and always returns the component's detail view model, so this
                // factory fits only UpsellDetailViewModel.
                return appComponent.viewModelComponent().detailViewModel() as T
            }
        }
    }

    private fun detailViewModel(): UpsellDetailViewModel {
        // Builds a one-shot DetailViewModelLazy and invokes it at once.
        return DetailViewModelLazy(this)()
    }

    // endregion
}
