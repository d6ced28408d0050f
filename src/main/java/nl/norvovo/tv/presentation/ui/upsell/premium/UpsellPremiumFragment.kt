/*
 * Shows a premium upsell screen on TV by hosting Compose content inside a fragment. The feature id
 * from the navigation arguments becomes a MissingSubscriptionFeature and is passed to the view
 * model once the view exists. The Compose screen reads that same view model. Key events arrive
 * through KeyEventHandler.
 */
package nl.norvovo.tv.presentation.ui.upsell.premium

import galvezo.KeyEventHandler
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import component.broomViewModels
import app.content.MissingSubscriptionFeature
import app.extensions2.viewBinding
import app.feedback.FeatureRequestViewModel
import app.feedback.UpsellPremiumFragmentArgs
import app.feedback.UpsellPremiumScreen
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentUpsellPremiumBinding
import theme.TvTheme

public class UpsellPremiumFragment() : Fragment(R.layout.tv_fragment_upsell_premium), KeyEventHandler {

    private val binding by viewBinding(TvFragmentUpsellPremiumBinding::bind)

    private val args: UpsellPremiumFragmentArgs by navArgs()

    /**
     * The getter has no backing field, so it converts args.featureId again on every read.
     */
    private val premiumPlan: MissingSubscriptionFeature
        get() = MissingSubscriptionFeature.fromId(args.featureId)

    private val featureRequestViewModel: FeatureRequestViewModel by broomViewModels {
        upsellPremiumViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = TvFragmentUpsellPremiumBinding.inflate(inflater, container, false)
        with(viewBinding.composeView) {
            // The composition is disposed with the view tree's lifecycle, so it is torn down when
            // the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TvTheme {
                    UpsellPremiumScreen(viewModel = featureRequestViewModel)
                }
            }
        }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so returning to this fragment from the back stack
        // passes the feature to the view model again.
        featureRequestViewModel.onSubscriptionFeature(premiumPlan)
    }

    // Back and the gamepad B button leave this screen.
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // This pops the activity's fragment back stack and consumes the key by returning true.
            requireActivity().supportFragmentManager.popBackStack()
            return true
        }
        // Other keys are left for the caller to handle.
        return false
    }
}
