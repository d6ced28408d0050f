package baseui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import backpress.BackPressHandler
import device.DeviceType
import device.DeviceTypeResolver
import help.HelpViewModel
import navigation.NavigateEvent
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import nl.norvovo.mobile.presentation.R
import profile.ProfileEntryPoint

/**
 * Base activity of the mobile program: hosts the mobile navigation graph and carries out the
 * [NavigateEvent]s that its fragments send through the shared [HelpViewModel]. A back press goes
 * first to the screen in front when it is a [BackPressHandler].
 */
open class BaseActivity : AppCompatActivity() {

    private val navigationViewModel by lazy { ViewModelProvider(this)[HelpViewModel::class.java] }

    private val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment

    private val navController: NavController
        get() = navHost.navController

    /** Phones and tablets have each their own profile select screen. */
    private val profileSelectAction: Int
        get() = if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_profile_select_tablet
        else R.id.action_global_profile_select

    private val profileSelectScreens = setOf(R.id.profileSelectFragment, R.id.profileSelectTabletFragment, R.id.profileFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.mobile_main)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        navigationViewModel.events().observe(this) { event ->
            if (event != null) {
                onNavigate(event)
                navigationViewModel.handled(event)
                // The link the program was opened with follows once the splash has let the program in.
                launchLink?.takeIf { navController.currentDestination?.id != R.id.splashFragment }?.let { launchLink = null; onNavigate(NavigateEvent.DeepLink(it)) }
            }
        }
        if (savedInstanceState == null) launchLink = intent?.data?.toString()
        // The main tabs (home, guide, profile) in a bar at the bottom, shown while one of them is on screen.
        val tabs = com.google.android.material.bottomnavigation.BottomNavigationView(this).apply { inflateMenu(R.menu.mobile_main_tabs); visibility = android.view.View.GONE }
        addContentView(tabs, android.widget.FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM))
        // The screens end above the bar while it shows (its height once laid out, none while it is hidden).
        val aboveTabs = {
            val height = if (tabs.visibility == android.view.View.VISIBLE) tabs.height else 0
            navHost.view?.takeIf { (it.layoutParams as android.view.ViewGroup.MarginLayoutParams).bottomMargin != height }
                ?.let { it.layoutParams = (it.layoutParams as android.view.ViewGroup.MarginLayoutParams).apply { bottomMargin = height } }
        }
        tabs.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> aboveTabs() }
        tabs.setOnItemReselectedListener { }
        tabs.setOnItemSelectedListener { item ->
            val tabOptions = androidx.navigation.navOptions { popUpTo(R.id.homeFragment) { }; launchSingleTop = true }
            when (item.itemId) {
                R.id.epgFragment -> navController.navigate(if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_epg_tablet else R.id.action_global_epg, null, tabOptions)
                R.id.profileFragment -> navController.navigate(R.id.action_global_profile, null, tabOptions)
                else -> if (!navController.popBackStack(R.id.homeFragment, false)) navController.navigate(R.id.action_global_home)
            }
            true
        }
        (supportFragmentManager.findFragmentById(android.R.id.content) as? NavHostFragment)?.navController?.addOnDestinationChangedListener { _, destination, _ ->
            val tab = tabs.menu.findItem(if (destination.id == R.id.epgTabletFragment) R.id.epgFragment else destination.id)
            tabs.visibility = if (tab != null) android.view.View.VISIBLE else android.view.View.GONE
            tab?.isChecked = true
            aboveTabs()
        }
        // A notification a screen hands to the activity (the video details dialog's "reminder set").
        val notifications = ViewModelProvider(this)[menu.NotificationViewModel::class.java]
        notifications.notification.observe(this) { shown ->
            shown ?: return@observe
            android.widget.Toast.makeText(this, shown.messageText, android.widget.Toast.LENGTH_SHORT).show()
            notifications.dismiss()
        }
    }

    /** A link the program was opened with, held while the splash checks the app config. */
    private var launchLink: String? = null

    /** A link handed to the running program opens at once (or, at the splash, after it). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val link = intent.data?.toString() ?: return
        if (navController.currentDestination?.id == R.id.splashFragment) launchLink = link
        else navigationViewModel.navigate(NavigateEvent.DeepLink(link))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val screen = navHost.childFragmentManager.primaryNavigationFragment
        if ((screen as? BackPressHandler)?.onBackPressed() == true) return
        super.onBackPressed()
    }

    private fun onNavigate(event: NavigateEvent) {
        when (event) {
            is NavigateEvent.AddProfileAction -> when (event.entryPoint) {
                ProfileEntryPoint.WELCOME -> navController.navigate(R.id.action_global_welcome)
                ProfileEntryPoint.HELP -> navController.navigate(R.id.action_global_help)
                ProfileEntryPoint.PROFILE_SELECT -> navController.navigate(profileSelectAction)
                // The add-profile screen (not in the tree; written in its plainest form).
                ProfileEntryPoint.PROFILE_ADD -> navController.navigate(R.id.action_global_profile_add)
                // Phones and tablets have each their own manage screen.
                ProfileEntryPoint.PROFILE_MANAGE -> navController.navigate(
                    if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_profile_manage_tablet
                    else R.id.action_global_profile_manage,
                )
                ProfileEntryPoint.SETTINGS -> navController.navigate(R.id.action_global_settings)
                ProfileEntryPoint.NOTIFICATIONS -> navController.navigate(R.id.action_global_notifications)
                // The watch history: the videos the profile is watching (continue watching), under that type's title.
                ProfileEntryPoint.WATCH_HISTORY -> navController.navigate(
                    R.id.action_global_video_overview,
                    args.OverviewArgs(VideoType.CONTINUE_WATCHING, ContentProvider.ALL).toBundle(),
                )
                // Tablets show the options as a popup at the tapped item.
                ProfileEntryPoint.OPTIONS -> navController.navigate(
                    if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_options_tablet else R.id.action_global_options,
                )
                // The quality row of the player's options menu opens the quality sheet.
                ProfileEntryPoint.QUALITY_OPTION_V2 -> navController.navigate(R.id.action_global_player_quality_options)
            }
            // Sent from profile select (or the profile tab's inline switch), it hands the chosen profile on to the home; elsewhere it opens profile select.
            is NavigateEvent.SelectProfileAction -> if (navController.currentDestination?.id in profileSelectScreens) {
                navController.navigate(R.id.action_global_home, bundleOf("profileId" to event.profileId))
            } else navController.navigate(
                profileSelectAction,
                bundleOf("profileId" to event.profileId),
            )
            is NavigateEvent.ProfileSelect -> navController.navigate(profileSelectAction)
            is NavigateEvent.OpenProfileSelect -> navController.navigate(profileSelectAction)
            is NavigateEvent.ToProfileSelect -> navController.navigate(profileSelectAction)
            is NavigateEvent.ProfileSelected -> navController.navigate(
                R.id.action_global_profile_edit,
                bundleOf("profileId" to event.profileId),
            )
            is NavigateEvent.ToProfile -> navController.navigate(
                R.id.action_global_profile_edit,
                bundleOf("profileId" to event.profileId),
            )
            // A link with a scheme opens where it points; a message without one opens its detail page.
            // A link to the program's own series or video pages (the share links) opens the series detail or the player.
            is NavigateEvent.DeepLink -> if (event.link.startsWith(getString(R.string.share_series_link, ""))) onNavigate(NavigateEvent.OpenSeries(Uri.parse(event.link).lastPathSegment!!))
            else if (event.link.startsWith(getString(R.string.share_video_link, ""))) navController.navigate(R.id.action_global_player, player.ActionModel(deeplink = event.link).toBundle())
            // The guide's share link (`/gids/<location>`) opens the guide on that programme (tablets: their own guide).
            else if (event.link.startsWith(getString(R.string.share_epg_link, ""))) navController.navigate(
                if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_epg_tablet else R.id.action_global_epg,
                nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgFragment.newInstance(null, Uri.parse(event.link).lastPathSegment, null).arguments,
            )
            else Uri.parse(event.link).takeIf { it.scheme != null }
                ?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
                ?: navController.navigate(
                    if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_notification_detail_tablet
                    else R.id.action_global_notification_detail,
                    bundleOf("notificationId" to event.link),
                )
            is NavigateEvent.Back -> navController.navigateUp()
            is NavigateEvent.OpenAboutUrl -> navController.navigate(R.id.action_global_about, bundleOf("url" to event.url))
            is NavigateEvent.Tour -> navController.navigate(R.id.action_global_tour)
            is NavigateEvent.ToTour -> navController.navigate(
                R.id.action_global_tour,
                bundleOf("isOnboardingDone" to !event.isOnboarding),
            )
            is NavigateEvent.SignUpAction -> navController.navigate(R.id.action_global_login, bundleOf("isOnboarding" to true))
            is NavigateEvent.ToRegister -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(REGISTER_URL)))
            // The onboarding login is dark; the password screen shows the same theme.
            is NavigateEvent.ForgotPassword -> navController.navigate(R.id.passwordFragment, bundleOf("isDarkTheme" to event.isOnboarding))
            is NavigateEvent.ShowProfiles -> navController.navigate(R.id.action_global_login)
            is NavigateEvent.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            is NavigateEvent.Upsell -> navController.navigate(R.id.action_global_upsell, bundleOf("productId" to event.productId))
            is NavigateEvent.UpsellPremium -> navController.navigate(R.id.action_global_upsell_premium, bundleOf("productId" to event.productId))
            is NavigateEvent.OpenUpsell -> navController.navigate(R.id.action_global_upsell, bundleOf("productId" to event.productId))
            is NavigateEvent.OpenUpgrade -> navController.navigate(R.id.action_global_upsell_premium, bundleOf("productId" to event.productId))
            is NavigateEvent.LeaveKidsProfile -> navController.navigate(R.id.action_global_profile_leave)
            // Phones and tablets have each their own series detail.
            is NavigateEvent.OpenSeries -> navController.navigate(
                if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_series_detail_tablet
                else R.id.action_global_series_detail,
                bundleOf("seriesId" to event.seriesId),
            )
            is NavigateEvent.UpsellLink -> navController.navigate(R.id.action_global_upsell_premium, bundleOf("productId" to event.productId))
            is NavigateEvent.BottomSheet -> navController.navigate(R.id.action_global_options)
            // The quality row of the player's tablet options opens the tablet quality sheet as high as they are.
            is NavigateEvent.HeightChanged -> navController.navigate(R.id.action_global_player_quality_options_tablet, bundleOf("listMinHeight" to event.height))
            is NavigateEvent.OpenOverview -> navController.navigate(R.id.action_global_overview, event.args.toBundle())
            is NavigateEvent.VideoDetails -> navController.navigate(R.id.action_global_video_details, event.args.toBundle())
            is NavigateEvent.OpenSearch -> navController.navigate(R.id.action_global_search)
            is NavigateEvent.OpenContentProvider -> navController.navigate(
                R.id.action_global_content_provider_home,
                navargs.ContentProvidersHomeFragmentArgs(event.contentProvider).toBundle(),
            )
            is NavigateEvent.ItemSelector -> navController.navigate(
                R.id.action_global_item_selector,
                nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment.newInstance(event.model.items, event.model.selectedIndex),
            )
            is NavigateEvent.Internal -> navController.navigate(R.id.action_global_upsell, bundleOf("productId" to event.url))
            is NavigateEvent.External -> navController.navigate(R.id.action_global_upsell_premium, bundleOf("productId" to event.url))
            is NavigateEvent.AcceptTerms -> navController.navigate(R.id.action_global_terms)
            // The player, in the place of one already open (the graph's action pops it).
            is NavigateEvent.Play -> navController.navigate(R.id.action_global_player, player.ActionModel(event.config).toBundle())
            // An episode's season over the tablet player (phones list it under the player).
            is NavigateEvent.PlayerEpisodes -> if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) navController.navigate(
                R.id.action_global_player_episodes_tablet,
                episodes.PlayerEpisodesDialogTabletFragmentArgs(event.coordinates, event.seriesId, event.seasonId, event.videoId).toBundle(),
            )
            is NavigateEvent.PlayerOptions -> navController.navigate(
                if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) R.id.action_global_player_options_tablet else R.id.action_global_player_options,
            )
        }
    }

    private companion object {
        const val REGISTER_URL = "https://www.streaming.example/"
    }
}
