package nl.norvovo.mobile.presentation.ui.terms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import databinding.FragmentTermsBinding
import device.DeviceType
import device.DeviceTypeResolver
import extensions.startIntent
import app.extensions2.viewBinding
import res.R
import instrumentation.ClickTracker
import viewmodel.TermsViewModel

/**
 * A [DialogFragment] that presents the terms and conditions to the user.
 *
 * Pressing the accept button notifies [TermsViewModel] and dismisses the dialog; the link
 * opens the full terms page.
 *
 * Dialog width is set to 40 % of the screen on tablets, and full width otherwise.
 *
 * The dialog is non-cancelable: it can only be dismissed by pressing the accept button.
 *
 * The [TermsViewModel] is obtained through a manually constructed [ViewModelProvider.Factory]
 * backed by the [BroomInjector] component and scoped to the hosting activity.
 */
class TermsDialogFragment : DialogFragment() {
    private val binding by viewBinding(FragmentTermsBinding::bind)
    /**
     * Lazy, so the provider is only built on first use from a click. requireActivity() then needs
     * the fragment to be attached. The activity scope means the activity shares this instance.
     */
    private val viewModel by lazy {
        val appComponent = BroomInjector.appComponentOrNull()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        val factory = object : ViewModelProvider.Factory {
            // modelClass is not consulted; any requested class receives the component's viewModel
            // through an unchecked cast.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                appComponent.viewModelComponent().viewModel as T
        }

        ViewModelProvider(requireActivity(), factory)
            .get(TermsViewModel::class.java)
    }

    override fun getTheme(): Int = R.style.TermsTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_terms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateDialogWidth()
        bindClickListeners()
        // Back press and outside touches no longer close the dialog, so accepting is the only way
        // out.
        isCancelable = false
    }

    /**
     * If the binding is null, no listeners are attached.
     */
    private fun bindClickListeners() = binding?.run {
        acceptButton.setOnClickListener {
            ClickTracker.track(it)
            viewModel.accept()
            dismiss()
        }

        termsLink.setOnClickListener {
            ClickTracker.track(it)
            startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL)))
        }
    }

    /**
     * Adjusts the dialog's window width to the current device type.
     *
     * On [DeviceType.TABLET], the dialog is sized to 40 % of the screen width; on other devices
     * [MATCH_PARENT] is used.
     */
    private fun updateDialogWidth() {
        val deviceType = DeviceTypeResolver.resolve(resources)
        // For example, 1200 px wide gives 0.4 × 1200 = 480 px. This is only applied on tablets.
        val newDialogWidth = (resources.displayMetrics.widthPixels * DIALOG_TABLET_SCALE).toInt()
        val newWidth = if (deviceType == DeviceType.TABLET) newDialogWidth else MATCH_PARENT
        // Window is null-safe: with no dialog or window, the width stays at the theme's default.
        dialog?.window?.setLayout(newWidth, WRAP_CONTENT)
    }

    companion object {
        private const val DIALOG_TABLET_SCALE = 0.4
        private const val TERMS_URL = "https://www.streaming.example/Home/Voorwaarden"
    }
}
