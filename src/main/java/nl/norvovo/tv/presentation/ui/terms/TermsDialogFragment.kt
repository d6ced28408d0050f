/*
 * Shows a terms dialog at 60% of the screen width that cannot be cancelled; its one action button
 * accepts the terms and then closes the dialog. The view model is resolved lazily, so the injector
 * is first touched on the first click, not when the dialog opens. Inflation, sizing, click binding
 * and initial focus all happen in onCreateView and onViewCreated, before the user can act.
 */
package nl.norvovo.tv.presentation.ui.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import databinding.TvFragmentTermsBinding
import app.extensions2.viewBinding
import app.network2.ViewClickInstrumentation
import resources.R
import terms.AcceptTermsViewModel

class TermsDialogFragment : DialogFragment() {

    private val binding by viewBinding(TvFragmentTermsBinding::bind)
    private val viewModel by lazy {
        val componentProvider = BroomInjector.component
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Activity-scoped view model, created from the injected component
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                componentProvider.get().acceptTermsViewModel() as T
        }).get(AcceptTermsViewModel::class.java)
    }

    override fun getTheme(): Int {
        return R.style.TvTermsDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.tv_fragment_terms,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a 1920-pixel-wide display gives a dialog 1152 pixels wide.
        setDialogWidth(0.6)
        bindClickListeners()
        // Back and outside touches no longer dismiss the dialog, so accepting is the only way to
        // close it.
        isCancelable = false
        // Gives the button initial focus so a remote's select key can press it at once.
        binding?.actionButton?.requestFocus()
    }

    private fun bindClickListeners() = binding?.actionButton?.setOnClickListener { view ->
        ViewClickInstrumentation.onClick(view)
        // The activity-scoped view model outlives this dialog, so the accept call is not tied to
        // the dismiss on the next line.
        viewModel.acceptTermsAndProceed()
        dismiss()
    }

    private fun setDialogWidth(percentage: Double) {
        val dislayWidthPixels = resources.displayMetrics.widthPixels
        // toInt truncates, dropping any fractional pixel.
        val dialogWidth = (dislayWidthPixels * percentage).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object

}
