/*
 * Runs a notifications screen that shows either a list of notifications or an empty state. When
 * the view is created it wires the buttons, attaches the list adapter, sets the cast button and
 * starts collecting view model flows. It then logs a screen view and asks the notifications view
 * model to load using the navigation arguments. Four view models are created lazily through
 * BroomInjector: two belong to the fragment and two to the activity, so the activity ones are
 * shared with other screens. Item clicks and incoming deep links both become deep-link navigation
 * events.
 */
package nl.norvovo.mobile.presentation.ui.profile.notifications

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentNotificationsBinding
import nl.norvovo.mobile.presentation.ui.profile.notifications.epoxy.NotificationController
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationsDisplay
import profile.NotificationsFragmentArgs
import profile.ProfileContinueViewModel
import help.HelpViewModel
import navigation.NavigateEvent
import about.AboutViewModel
import analytics.AnalyticsViewModel
import decoration.NotificationsItemDecoration
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import component.BroomInjector
import extensions.collectFlow
import app.extensions2.viewBinding

/**
 * Lists the profile's notifications, with an empty state when there are none.
 */
internal class NotificationsFragment : Fragment(R.layout.fragment_notifications) {

    /**
     * The adapter is attached and the collectors are registered before load is called, so anything
     * the load emits reaches an adapter that is already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        setupRecyclerView()
        initChromecast()
        observeViewModels()
        screenViewModel.trackScreen(AnalyticsEvents.Screen.Notifications)
        notificationsViewModel.load(args)
    }

    /**
     * Called with no argument, this reads the current availability. When the availability flow
     * calls it, it gets the emitted Boolean instead. Either way, the button receives the negated
     * flag.
     */
    private fun initChromecast(visible: Boolean = chromecastViewModel.isChromecastAvailable()) {
        binding?.castButton?.updateVisibility(!visible)
    }

    /**
     * The binding is nullable, and every use goes through a safe call, so any of these methods
     * does nothing while no view is bound.
     */
    private val binding: FragmentNotificationsBinding? by viewBinding(FragmentNotificationsBinding::bind)
    private val args: NotificationsFragmentArgs by navArgs()

    /**
     * This view model is scoped to the fragment. The factory ignores modelClass and returns
     * notificationsViewModel() under an unchecked cast, which is why the warning is suppressed. If
     * appComponent() is null, the first access throws.
     */
    private val notificationsViewModel: ProfileContinueViewModel by lazy {
        BroomInjector.appComponent()?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().notificationsViewModel() as T
            }).get(ProfileContinueViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * This one is scoped to the activity, so other fragments of the same activity get the same
     * instance, and it outlives this fragment.
     */
    private val actionViewModel: HelpViewModel by lazy {
        BroomInjector.appComponent()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().helpViewModel() as T
            }).get(HelpViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Also scoped to the activity. Its first access happens in onViewCreated, through the default
     * argument of initChromecast.
     */
    private val chromecastViewModel: AboutViewModel by lazy {
        BroomInjector.appComponent()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().aboutViewModel() as T
            }).get(AboutViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val screenViewModel: AnalyticsViewModel by lazy {
        BroomInjector.appComponent()?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().analyticsViewModel() as T
            }).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * The controller is created once for each fragment instance and can outlive the view.
     * setupRecyclerView hands its adapter to each new RecyclerView.
     */
    private val notificationController = NotificationController()

    private fun observeViewModels() {
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // restarts with a new view.
        notificationsViewModel.deepLinks().collectFlow(viewLifecycleOwner, ::onDeepLink)
        notificationsViewModel.notifications().collectFlow(viewLifecycleOwner, ::onNotifications)
        chromecastViewModel.chromecastAvailability().collectFlow(viewLifecycleOwner, ::initChromecast)
    }

    private fun bindClickListeners() {
        binding?.apply {
            backButton.setOnClickListener { findNavController().navigateUp() }
            markAllAsRead.setOnClickListener {
                // The analytics action is recorded before the mark-all request is sent.
                screenViewModel.trackAction(AnalyticsAction.Notifications.MarkAllAsRead)
                notificationsViewModel.markAllAsRead()
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.epoxyRecyclerView?.adapter = notificationController.adapter
    }

    /**
     * Content is matched by type and Empty by equality, because Empty is a single object.
     */
    private fun onNotifications(display: NotificationsDisplay) {
        when (display) {
            is NotificationsDisplay.Content -> showNotificationList(display)
            NotificationsDisplay.Empty -> showEmptyState()
        }
    }

    private fun showNotificationList(list: NotificationsDisplay.Content) {
        binding?.apply {
            title.isVisible = true
            markAllAsRead.isVisible = true
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            // Each branch sets all five views explicitly, so switching between list and empty
            // never leaves stale visibility behind.
            emptyState.root.isVisible = false

            // The click listener is assigned before setData, so models built from this data
            // already see it.
            notificationController.itemClickListener = ::onItemClick
            notificationController.setData(list)
            resetItemDecoration()
        }
    }

    private fun showEmptyState() {
        binding?.apply {
            title.isGone = true
            markAllAsRead.isGone = true
            epoxyRecyclerView.isGone = true
            errorView.isGone = true
            // isGone hides views with GONE, so they take no layout space. The error view is hidden
            // in both branches.
            emptyState.root.isVisible = true
        }
    }

    private fun resetItemDecoration() {
        binding?.apply {
            // Every decoration is removed before one is added, which keeps exactly one. Without
            // this, three content emissions would stack three NotificationsItemDecoration
            // instances and triple the spacing.
            while (epoxyRecyclerView.itemDecorationCount > 0) {
                epoxyRecyclerView.removeItemDecorationAt(0)
            }
            epoxyRecyclerView.addItemDecoration(
                NotificationsItemDecoration(),
            )
        }
    }

    private fun onItemClick(id: String) {
        // Clicks and deep links build the same DeepLink event, so both route through the
        // activity-scoped view model.
        actionViewModel.navigateTo(NavigateEvent.DeepLink(id))
    }

    private fun onDeepLink(id: String) {
        actionViewModel.navigateTo(NavigateEvent.DeepLink(id))
    }
}
