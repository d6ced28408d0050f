/*
 * Displays an upsell screen whose content comes from a view model fed by the navigation arguments.
 * onViewCreated subscribes to the view model's title, channel and browser streams first. It then
 * wires the back and action buttons, and finally calls load with the arguments mapped by
 * FenraVoMapper. The view model is created lazily through a factory that takes it from the
 * component provider. The binding is nullable, so every view access goes through a safe call.
 */
package nl.norvovo.mobile.presentation.ui.upsell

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
import channels.Channel
import databinding.FragmentUpsellDetailBinding
import extensions.loadImage
import extensions.observeChanges
import app.extensions2.viewBinding
import component.BroomComponent
import component.BroomInjector
import resources.R
import upsell.UpsellDetailArgs
import upsell.UpsellViewModel
import fenravo.FenraVoMapper

/**
 * Shows the upsell details for the content passed in the navigation arguments.
 */
class FenraVoFragment : Fragment(R.layout.fragment_upsell_detail) {

    /**
     * Created on first access. It throws if the component provider returns null, so BroomInjector
     * must be set up before this fragment's view is created.
     */
    private val viewModel: UpsellViewModel by lazy {
        val component = BroomInjector.componentProvider() ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = ViewModelFactory(component)
        ViewModelProvider(this, factory).get(UpsellViewModel::class.java)
    }
    private val binding by viewBinding(BindingFunction)
    private val navArgs by navArgs<UpsellDetailArgs>()

    /**
     * Bind click listeners for all buttons in the view
     */
    private fun bindClickListeners() {
        binding?.backButton?.setOnClickListener(::onBackClicked)
        binding?.actionButton?.setOnClickListener(::onActionClicked)
    }

    /**
     * Close the current fragment
     */
    private fun onBackClicked(view: View) {
        findNavController().x()
    }

    /**
     * Notify the viewmodel that the action button was clicked
     */
    private fun onActionClicked(view: View) {
        viewModel.onActionClicked()
    }

    /**
     * Show the channel logos at the top of the UI.
     *
     * @param channels - The list of channel icons to show
     */
    private fun showChannelLogos(channels: List<Channel>) {
        // Builds one fixed-size ImageView per channel, then adds each one to the root and passes
        // it to channelLogos. With a null binding or an empty channel list, nothing is added.
        binding?.let { nonNullBinding ->
            val imageViews = channels.map { channel ->
                val imageView = ImageView(nonNullBinding.root.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.channel_logo_width),
                        resources.getDimensionPixelSize(R.dimen.channel_logo_height)
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                }
                imageView.loadImage(url = channel.logo().url(), blurHash = channel.logo().blurHash())
                return@map imageView
            }

            imageViews.forEach { imageView ->
                imageView.id = View.generateViewId()
                nonNullBinding.root.addView(imageView)
                nonNullBinding.channelLogos.g(imageView)
            }
        }
    }

    /**
     * Open the given URL in a new web browser
     */
    private fun openUrl(url: String) {
        // startActivity throws if no app can handle the intent. Any exception is caught and handed
        // to the call below with a message, so a bad or unhandled URL does not crash the fragment.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            xv.a_2.a.c(e, "Failed to open url")
        }
    }

    /**
     * Shows the given title text on the screen
     */
    private fun setTitleText(text: String) {
        // The text is parsed as HTML in compact mode, so tags in the title render as styling
        // instead of showing literally.
        binding?.title?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Sets up observers for the UI state and events from the viewmodel.
     */
    private fun observeViewModel() {
        viewModel.title().observeChanges(viewLifecycleOwner, ::setTitleText)
        viewModel.channels().observeChanges(viewLifecycleOwner, ::showChannelLogos)
        viewModel.openBrowser().observeChanges(viewLifecycleOwner, ::openUrl)
    }

    private fun parseArgs() = FenraVoMapper.from(navArgs.data())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner and are registered before load, so values
        // produced by load have subscribers ready.
        observeViewModel()
        bindClickListeners()
        viewModel.load(parseArgs())
    }

    private object BindingFunction : (View) -> FragmentUpsellDetailBinding {
        override fun invoke(view: View) = FragmentUpsellDetailBinding.bind(view)
    }

    /**
     * Ignores modelClass and returns the component's upsell view model with an unchecked cast to
     * T. It is only used above to obtain UpsellViewModel.
     */
    private class ViewModelFactory(private val provider: gb.a_2<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            provider.a().upsellViewModel() as T
    }
}
