/*
 * A bottom sheet dialog showing player options: quality and subtitle controls bound from
 * QualityOptionsViewModel.playerOptions, plus close and help buttons. onCreate picks the theme
 * from the current profile's child category, and the sheet is forced fully expanded once the
 * dialog shows. A subtitle toggle goes to setSubtitles, and a quality choice is sent as a
 * PlayerEvent to PlayerViewModel. Help records the click, navigates and opens the help center.
 */
package nl.norvovo.mobile.presentation.ui.player.options

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import feature.FeatureViewModel
import navigation.Destination
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerOptionsBinding
import nl.norvovo.mobile.presentation.ui.player.options.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.options.quality.model.QualityOptions
import nl.norvovo.mobile.presentation.ui.player.options.quality.model.QualityType
import extensions.observeWith
import app.extensions2.viewBinding
import player.PlayerViewModel
import playerevent.PlayerEvent
import playeroption.PlayerOption
import playeroptions.QualityOptionsViewModel
import profile.ProfileProvider
import profiletype.ChildCategory
import profileutil.childCategory
import app.resources2.Layouts
import app.resources2.Styles
import subtitles.SubtitlesOptions
import w6.f_2
import zendesk.support.guide.HelpCenterActivity

class PlayerOptionsDialogFragment : BottomSheetDialogFragment() {
    /**
     * This view model is scoped to the activity, so the sheet reads the same options state the
     * player screen holds. It is created through the injected component on first access.
     */
    private val playerOptionsViewModel: QualityOptionsViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().qualityOptionsViewModel() as T
        })[QualityOptionsViewModel::class.java]
    }
    /**
     * This PlayerViewModel is also activity-scoped and is used only to send the quality option
     * event.
     */
    private val qualityViewModel: PlayerViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().playerViewModel() as T
        })[PlayerViewModel::class.java]
    }
    /**
     * Unlike the two above, this one is scoped to this fragment, so it is discarded with the
     * dialog.
     */
    private val navigationViewModel: FeatureViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().featureViewModel() as T
        })[FeatureViewModel::class.java]
    }
    /**
     * First used in onCreate. It throws IllegalStateException there if injection is not set up.
     */
    private val profileProvider: ProfileProvider by lazy {
        BroomInjector.componentProvider()?.get()?.profileProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * This is null outside the view lifecycle, which is why every use below is a null-checked
     * call.
     */
    private val binding: FragmentPlayerOptionsBinding? by viewBinding(FragmentPlayerOptionsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CHILD_YOUNG and CHILD_MEDIUM get the child theme, and every other category gets the
        // default dialog style. setStyle has to run here, before the dialog is created.
        val style = when (profileProvider.currentProfile().childCategory()) {
            ChildCategory.CHILD_YOUNG, ChildCategory.CHILD_MEDIUM -> Styles.playerOptionsDialogChild
            else -> Styles.playerOptionsDialog
        }
        setStyle(
            STYLE_NORMAL,
            style,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(Layouts.fragmentPlayerOptions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A DialogFragment shows its dialog in onStart, after this method, so the show listener is
        // registered in time.
        configureDialog()
        setupCloseButton()
        observePlayerOptions()
    }

    private fun observePlayerOptions() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        playerOptionsViewModel.playerOptions.observeWith(viewLifecycleOwner, ::onPlayerOptions)
    }

    /**
     * This runs on every emission. Each time, it rebinds both controls and re-attaches the help
     * listener.
     */
    private fun onPlayerOptions(playerOptions: PlayerOptionsModel) {
        bindQualityOptions(playerOptions.qualityOptions)
        bindSubtitlesOptions(playerOptions.subtitlesOptions)
        setupHelpButton()
    }

    private fun bindQualityOptions(quality: QualityOptions) {
        binding?.qualityOptions?.bind(quality, ::onQualityOptionClicked)
    }

    private fun bindSubtitlesOptions(subtitles: SubtitlesOptions) {
        binding?.subtitlesOptions?.bind(subtitles, ::onSubtitlesOptionClicked)
    }

    private fun setupHelpButton() {
        binding?.helpButton?.setOnClickListener { openHelpCenter() }
    }

    private fun onSubtitlesOptionClicked(isOptionChecked: Boolean) {
        playerOptionsViewModel.setSubtitles(isOptionChecked)
    }

    /**
     * Only the fact that a quality option was chosen is sent on; the selected value and the list
     * are not passed along.
     */
    private fun onQualityOptionClicked(selectedQuality: QualityType, qualityList: List<QualityType>) {
        qualityViewModel.send(PlayerEvent.OptionSelected(PlayerOption.QUALITY_OPTION))
    }

    private fun setupCloseButton() {
        binding?.closeButton?.setOnClickListener { dismiss() }
    }

    private fun configureDialog() {
        dialog?.setOnShowListener { di: DialogInterface? -> configureBottomSheet(di) }
    }

    /**
     * Looks up a FrameLayout in the dialog by f_2.f and expands its bottom sheet behavior. If the
     * dialog is not a BottomSheetDialog or the view is missing, the sheet is left as it is.
     */
    private fun configureBottomSheet(di: DialogInterface?) {
        (di as? BottomSheetDialog)?.findViewById<FrameLayout>(f_2.f)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsed skipped, dragging down hides the sheet instead of stopping at the
                // peek height.
                skipCollapsed = true
                isFitToContents = true
            }
        }
    }

    /**
     * Records the click, issues the HelpCenter navigation, then launches the help center screen
     * from a default builder.
     */
    private fun openHelpCenter() {
        playerOptionsViewModel.onHelpClicked()
        navigationViewModel.navigate(Destination.HelpCenter)
        HelpCenterActivity.builder()
            .show(requireContext())
    }
}
