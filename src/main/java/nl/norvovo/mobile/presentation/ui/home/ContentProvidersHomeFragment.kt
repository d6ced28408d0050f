/*
 * Home screen that shows the single content provider passed in through navigation arguments,
 * reusing HomeBaseFragment for list setup and observation. It gives the base class its provider
 * and a HomeViewModel, installs a PlacementController with a fixed set of rules in onCreate, and
 * then sets the provider, builds the list and starts observing in onViewCreated. The view model is
 * refreshed on every resume.
 */
package nl.norvovo.mobile.presentation.ui.home

import banner.BannerRule
import device.DeviceTypeResolver
import empty.EmptyRule
import footer.FooterRule
import header.HeaderRule
import component.BroomInjector
import navargs.ContentProvidersHomeFragmentArgs
import row.RowRule
import spacing.SpacingRule
import tile.TileRule
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import nl.norvovo.mobile.presentation.ui.placement.controller.PlacementController
import nl.norvovo.shared.domain.infi.content.component.model.ContentProvider

class ContentProvidersHomeFragment : HomeBaseFragment() {

    private val args: ContentProvidersHomeFragmentArgs by navArgs()

    // Built from the Broom component; fails fast when the injector has not been set up yet.
    private val homeViewModel: HomeViewModel by lazy {
        val component = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and returns homeViewModel(); ViewModelProvider keeps the
        // instance for this fragment.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.get().homeViewModel() as T
        }).get(HomeViewModel::class.java)
    }

    /**
     * Read from the navigation arguments on each access; navArgs throws if the fragment has no
     * arguments.
     */
    override val contentProvider: ContentProvider get() = args.contentProvider
    override val viewModel: HomeViewModel get() = homeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installed in onCreate so the controller exists before setupList runs in onViewCreated.
        // HeaderRule gets the device type resolved once, at creation.
        setController(
            PlacementController(
                BannerRule(),
                TileRule(),
                RowRule(),
                HeaderRule(DeviceTypeResolver.resolve(resources)),
                FooterRule(),
                SpacingRule(),
                EmptyRule(),
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume and on every return, so the data is reloaded each time the
        // screen comes back.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is set before the list is built and observation begins.
        setContentProvider(contentProvider)
        setupList()
        observeViewModel()
    }
}
