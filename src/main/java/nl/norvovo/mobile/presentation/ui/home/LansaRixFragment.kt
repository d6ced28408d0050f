/*
 * Fragment that assembles the home screen from several view models, all scoped to the host
 * activity and created lazily through the component's view model factory. In onCreate it installs
 * a placement controller built from a fixed set of section controllers. Each onResume passes a
 * snapshot of the content and refresh items to the home view model, then asks the add view model
 * to load. After the view exists it observes three event streams: review info launches the in-app
 * review flow, add actions add an item and submit, and home review events refresh content and
 * reset the refresh model.
 */
package nl.norvovo.mobile.presentation.ui.home

import extensions.observe
import homesection.HomeSectionController
import homeadd.AddViewModel
import device.DeviceTypeResolver
import banner.BannerController
import tile.TileController
import device.DeviceController
import search.SearchController
import account.AccountController
import promo.PromoController
import component.BroomInjector
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import content.ContentViewModel
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import refresh.RefreshViewModel
import lansarix.DynamicViewModel
import dynamiclink.HomeAddAction
import item.HomeItem
import timber.log.Timber
import nl.norvovo.mobile.presentation.ui.placement.controller.PlacementController
import nl.norvovo.shared.domain.infi.content.component.model.ContentProvider

class LansaRixFragment : HomeBaseFragment() {

    /**
     * The factory runs only when the activity's ViewModelStore has no HomeViewModel yet, so
     * fragments of the same activity get the same instance. First access needs an attached
     * activity, and a null app component throws IllegalStateException.
     */
    private val homeViewModel = lazy {
        BroomInjector.appComponent()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                // The factory ignores modelClass, so the cast is sound only because the provider
                // is keyed with HomeViewModel::class.java.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.viewModelComponent.homeViewModel() as T
            })[HomeViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Same activity-scoped pattern as homeViewModel; the key class and the component method must
     * name the same type.
     */
    private val contentViewModel = lazy {
        BroomInjector.appComponent()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.viewModelComponent.contentViewModel() as T
            })[ContentViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val addViewModel = lazy {
        BroomInjector.appComponent()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.viewModelComponent.addViewModel() as T
            })[AddViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Same pattern; a wrong type from the component would only fail at the cast on first access.
     */
    private val refreshViewModel = lazy {
        BroomInjector.appComponent()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.viewModelComponent.refreshViewModel() as T
            })[RefreshViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val dynamicViewModel = lazy {
        BroomInjector.appComponent()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.viewModelComponent.dynamicViewModel() as T
            })[DynamicViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * This bypasses ViewModelProvider, so the instance is cached per fragment instance, not per
     * activity; a null component or viewModelComponent throws.
     */
    private val reviewManager = lazy {
        BroomInjector.appComponent()?.viewModelComponent?.reviewManager()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * This fragment takes content from every provider rather than one.
     */
    override val contentProvider: ContentProvider
        get() = ContentProvider.ALL

    override fun getHomeViewModel(): HomeViewModel {
        return homeViewModel.value
    }

    private fun getContentViewModel(): ContentViewModel {
        return contentViewModel.value
    }

    private fun getAddViewModel(): AddViewModel {
        return addViewModel.value
    }

    private fun getRefreshViewModel(): RefreshViewModel {
        return refreshViewModel.value
    }

    private fun getDynamicViewModel(): DynamicViewModel {
        return dynamicViewModel.value
    }

    private fun getReviewManager(): ReviewManager {
        return reviewManager.value
    }

    // Items of the content view model followed by those of the refresh view model
    private fun getCombinedItems(): List<HomeItem> {
        // A null state or null items yields an empty array, so content [a, b] and no refresh state
        // gives [a, b].
        val contentItems = getContentViewModel().state().value?.items() ?: emptyArray()
        val refreshItems = getRefreshViewModel().itemsState().value?.items() ?: emptyArray()
        return contentItems.toList() + refreshItems
    }

    private fun handleHomeAddAction(homeAdd: HomeAddAction) {
        // The item is added to the home view model before the add view model submits.
        getHomeViewModel().addItem(homeAdd)
        getAddViewModel().submit()
    }

    /**
     * The Unit payload is unused; the event only signals that content should refresh and the
     * refresh model reset.
     */
    private fun onRefreshHandled(unit: Unit) {
        getContentViewModel().refresh()
        getRefreshViewModel().reset()
    }

    private fun rateApp(reviewInfo: ReviewInfo) {
        // When the fragment is detached the review flow is skipped; only failures are logged, and
        // success needs no handling.
        activity?.let { activity ->
            getReviewManager().launchReviewFlow(activity, reviewInfo).addOnFailureListener { exception ->
                Timber.e(exception, "error launching review flow")
            }
        }
    }

    private fun observeViewModels() {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated without stacking up.
        observe(getDynamicViewModel().events(), viewLifecycleOwner, ::rateApp)
        observe(getAddViewModel().events(), viewLifecycleOwner, ::handleHomeAddAction)
        observe(getHomeViewModel().reviewEvents(), viewLifecycleOwner, ::onRefreshHandled)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The resources used by DeviceTypeResolver are available here because onCreate runs after
        // attach; the controllers are built once per fragment instance.
        setPlacementController(
            PlacementController(
                HomeSectionController(),
                BannerController(),
                TileController(),
                DeviceController(DeviceTypeResolver.resolve(resources)),
                SearchController(),
                AccountController(),
                PromoController(),
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // The item values are read, not observed, so later changes reach the home view model only
        // on the next resume.
        getHomeViewModel().setItems(*getCombinedItems().toTypedArray())
        // Loading runs after the items are set, on every resume.
        getAddViewModel().load()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        observeViewModels()
    }
}
