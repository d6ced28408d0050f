/*
 * Shows the tablet player options as a floating dialog with a quality list, a subtitle toggle and
 * a help button. onCreate picks a dialog style from the current profile's child category, and
 * onCreateView and onStart make the window transparent and undimmed. onViewCreated subscribes to
 * two streams of the activity-scoped options view model. Each options emission binds both option
 * views and wires their clicks. Each coordinates emission moves the window and shows the root
 * view. The options and player view models are shared with other fragments in the same activity,
 * while the help view model lives only as long as this fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.options

import analytics.HelpEvent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.R
import base.BaseDialogFragment
import databinding.FragmentPlayerOptionsTabletBinding
import extensions.observeData
import app.extensions2.viewBinding
import feature.FeatureViewModel
import component.BroomInjector
import kids.ChildCategory
import mapper.ProfileMapper
import model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import player.PlayerViewModel
import playeraction.PlayerAction
import playeroptions.QualityOptionsViewModel
import profile.ProfileProvider
import quality.QualityOptions
import quality.QualityType
import subtitles.SubtitleOptions
import zendesk.support.guide.HelpCenterActivity

internal class PlayerOptionsDialogTabletFragment : BaseDialogFragment() {

    /**
     * Built on first access, so the fragment must be attached or requireActivity throws. The
     * factory ignores modelClass and returns the component's instance, which the activity's store
     * then caches for later callers.
     */
    private val playerOptionsViewModel: QualityOptionsViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                // The cast holds because the provider only ever requests QualityOptionsViewModel
                // here.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().qualityOptionsViewModel() as T
            },
        ).get(QualityOptionsViewModel::class.java)
    }
    private val qualityViewModel: PlayerViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().playerViewModel() as T
            },
        ).get(PlayerViewModel::class.java)
    }
    private val helpViewModel: FeatureViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Scoped to this fragment, not to the activity
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().featureViewModel() as T
            },
        ).get(FeatureViewModel::class.java)
    }
    /**
     * Throws if the injector has no component, even when the component is present but get() yields
     * null.
     */
    private val profileProvider: ProfileProvider by lazy {
        BroomInjector.component()?.get()?.profileProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Nullable because the binding exists only between view creation and destruction, so every use
     * goes through a null check.
     */
    private val binding: FragmentPlayerOptionsTabletBinding? by viewBinding(FragmentPlayerOptionsTabletBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, or the chosen style has no effect.
        // CHILD_MEDIUM and CHILD_YOUNG get the kids style and every other category gets the
        // default one.
        val profileContext = ProfileMapper.toChildCategory(profileProvider.currentProfile())
        // Child profiles get their own dialog style
        setStyle(
            STYLE_NORMAL,
            when (profileContext) {
                ChildCategory.CHILD_MEDIUM, ChildCategory.CHILD_YOUNG -> R.style.PlayerOptionsDialog_Kids
                else -> R.style.PlayerOptionsDialog
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Does nothing when no dialog exists yet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // Runs after super.onStart so the shown window exists, and a zero dim keeps the player
        // behind at full brightness.
        params?.dimAmount = 0f
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    /**
     * For example, with x = 500, an offset of 40px and a margin of 16px, the result is 476.
     */
    private fun convertX(x: Int): Int =
        x - requireContext().resources.getDimensionPixelSize(R.dimen.player_options_horizontal_offset) +
            requireContext().resources.getDimensionPixelSize(R.dimen.player_options_horizontal_margin)

    private fun convertY(y: Int): Int =
        y + requireContext().resources.getDimensionPixelSize(R.dimen.player_options_vertical_offset)

    private fun onCoordinates(coordinates: Coordinates) {
        val window = dialog?.window
        val attributes = window?.attributes
        // TOP or START makes x and y offsets from the top-left corner of the screen, not from the
        // default centre.
        attributes?.gravity = Gravity.TOP or Gravity.START
        attributes?.x = convertX(coordinates.x)
        attributes?.y = convertY(coordinates.y)
        window?.attributes = attributes
        // The view is shown only once a position has been applied.
        binding?.root?.isVisible = true
    }

    private fun openHelpCenter() {
        helpViewModel.track(HelpEvent.HELP_CENTER)
        HelpCenterActivity.builder().show(requireContext())
        // Dismisses right after launching the help screen so the dialog does not stay over the
        // player. The event is tracked before the launch.
        dismiss()
    }

    private fun observeViewModels() {
        // Bound to viewLifecycleOwner, so both observers detach when the view is destroyed and are
        // added again for a new view.
        playerOptionsViewModel.playerOptions().observeData(viewLifecycleOwner, ::onPlayerOptions)
        playerOptionsViewModel.coordinates().observeData(viewLifecycleOwner, ::onCoordinates)
    }

    private fun onPlayerOptions(playerOptionsModel: PlayerOptionsModel) {
        bindQualityList(playerOptionsModel.qualityOptions)
        bindSubtitleOptions(playerOptionsModel.subtitleOptions)
        // Runs on every options emission, and each new listener replaces the previous one instead
        // of adding to it.
        setupCloseListener()
    }

    private fun bindQualityList(qualityOptions: QualityOptions) {
        binding?.qualityOptionsView?.bind(qualityOptions, ::onQualityOptionClicked)
    }

    private fun onQualityOptionClicked(type: QualityType, list: List<QualityType>) {
        // Reports the container's current pixel height to the player, or 0 if the view has already
        // been torn down.
        qualityViewModel.dispatch(PlayerAction.SetHeight(binding?.optionsContainer?.height ?: 0))
    }

    private fun bindSubtitleOptions(subtitleOptions: SubtitleOptions) {
        binding?.subtitleOptionsView?.bind(subtitleOptions, ::onSubtitlesOptionClicked)
    }

    private fun onSubtitlesOptionClicked(isEnabled: Boolean) {
        playerOptionsViewModel.setSubtitles(isEnabled)
    }

    private fun setupCloseListener() {
        binding?.helpButton?.setOnClickListener { openHelpCenter() }
    }
}
