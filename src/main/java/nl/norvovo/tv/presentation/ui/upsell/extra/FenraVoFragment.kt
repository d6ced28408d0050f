/*
 * Shows an upsell screen for one missing subscription feature named by the navigation arguments.
 * The fragment subscribes to the view model's title, channel, QR-flag and notification streams,
 * then passes the feature to the view model. The action button asks the view model to send a mail
 * for that same feature. Channel logos become image views in the layout, and the QR flag switches
 * between a centred single-column layout and a split one with the QR code beside the text.
 */
package nl.norvovo.tv.presentation.ui.upsell.extra

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.epg.model2.EpgChannel
import app.extensions2.loadWithRetry
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import injection.injectViewModels
import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentFenraVoBinding
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView
import app.content.MissingSubscriptionFeature
import fenravo.FenraVoFragmentArgs
import fenravo.UpsellExtraViewModel

class FenraVoFragment : Fragment(R.layout.tv_fragment_upsell_detail) {
    private val bindingDelegate = viewBinding(
        TvFragmentFenraVoBinding::bind
    )
    private val binding by bindingDelegate
    private val viewModel: UpsellExtraViewModel by injectViewModels()
    private val args: FenraVoFragmentArgs by navArgs()
    /**
     * Recomputed from args.featureId on every read, so the initial setup and the button click both
     * resolve the same feature.
     */
    private val channelRequest: MissingSubscriptionFeature
        get() = MissingSubscriptionFeature.fromId(args.featureId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupClickListener()
        viewModel.setSubscriptionFeature(channelRequest)
    }

    private fun setupClickListener() {
        binding?.actionButton?.setOnClickListener {
            viewModel.requestFeatureMail(channelRequest)
        }
    }

    /**
     * Each channel becomes an ImageView sized by the bullet item dimensions, loading the normal
     * logo URL with the dark URL passed alongside. New views are appended to whatever
     * logoContainer already holds.
     */
    private fun onChannelsChanged(channels: List<EpgChannel>) {
        binding?.let { binding ->
            channels.map { channel ->
                ImageView(binding.root.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.bullet_item_width),
                        resources.getDimensionPixelSize(R.dimen.bullet_item_height),
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                    loadWithRetry(channel.logo.normalUrl, channel.logo.darkUrl)
                }
            }.forEach { imageView ->
                imageView.id = View.generateViewId()
                binding.logoContainer.addView(imageView)
                binding.logoTracker.addView(imageView)
            }
        }
    }

    private fun onNotification(notification: NotificationDisplay) {
        binding?.notificationView?.setNotification(notification)
    }

    private fun onShowQr(qrVisible: Boolean) {
        applyQrLayout(qrVisible)
    }

    private fun onTitleChanged(title: String) {
        // The title is parsed as HTML in compact mode, so markup in the string shows as styled
        // text.
        binding?.titleView?.text =
            HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun observeViewModel() {
        viewModel.upsellTitleLiveData.observeNonNull(viewLifecycleOwner, ::onTitleChanged)
        viewModel.channelsLiveData.observeNonNull(viewLifecycleOwner, ::onChannelsChanged)
        viewModel.notFireTvLiveData.observeNonNull(viewLifecycleOwner, ::onShowQr)
        viewModel.snackbarMessageLiveData.observeNonNull(viewLifecycleOwner, ::onNotification)
    }

    /**
     * With qrVisible true, texts align left and the guideline sits at half the width. With false,
     * the QR group is hidden, the guideline moves to 1f, and texts are centred.
     */
    private fun applyQrLayout(qrVisible: Boolean) {
        // Returns without changes when no binding is available.
        val binding = binding ?: return

        val textGravity = if (qrVisible) {
            Gravity.LEFT
        } else {
            Gravity.CENTER
        }

        binding.qrCodeGroup.isVisible = qrVisible
        binding.labelView.gravity = textGravity
        binding.descriptionView.gravity = textGravity
        binding.footerView.gravity = textGravity
        binding.qrGuideline.setGuidelinePercent(if (qrVisible) 0.5f else 1f)
    }
}
