package testsupport

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import app.res.IdIds
import nl.norvovo.tv.app.di.tv.InjectActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import app.epg.model.EpgItem
import app.menu.MenuItem
import app.ui2.EpgAdapter
import app.ui2.TabAdapter
import epg.EpgChannelView
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.detail.DetailOverviewFragment
import org.robolectric.android.controller.ActivityController

/** The TV program started by the intent the launcher sends, as the manifest's leanback launcher filter answers it. */
fun launchTv(app: Application): InjectActivity {
    val intent = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)!!
    assertEquals(InjectActivity::class.java.name, intent.component!!.className)
    startProviders(app)
    return Robolectric.buildActivity(InjectActivity::class.java, intent).setup().also { launched += it }.get()
}

/**
 * The manifest's content providers, created as Android creates them when the program's process starts (Robolectric
 * creates one only when something asks its authority): androidx.startup's, which starts the process lifecycle.
 */
private fun startProviders(app: Application) {
    // The program runs on a TV, which declares the leanback feature.
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
    @Suppress("UNCHECKED_CAST")
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** The programs started in this test: by [launchTv], [launchTvController] and the mobile tests' manifestActivity. */
internal val launched = mutableListOf<ActivityController<*>>()

/**
 * Closes the programs this test started (paused, stopped, destroyed), as a process's end does, which cancels their
 * screens' calls, and lets their calls on their way finish. The tests share one JVM and its main looper: a home left
 * resumed keeps its refresh timers running into later tests,
 * whose live-row updates there take the current-time repository's process-wide lock for fetches from a stopped
 * stand-in; and a call that still holds such a lock when the test ends (FreshProcessLocks frees it for the next test)
 * would answer in a later test and release that test's hold on it.
 */
fun leaveLaunchedPrograms() {
    launched.forEach { runCatching { it.pause().stop().destroy() } }
    launched.clear()
    idleUntil(10_000) { !FreshProcessLocks.held() }
}

/** The screen the TV program's navigation shows. */
fun InjectActivity.currentScreen(): Fragment? =
    supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

/**
 * Runs the main looper until [done] holds, for up to [timeoutMillis] (a minute): the stand-in answers on
 * OkHttp's threads. The looper's clock moves on with the wait, as a device's does, so delayed work (a
 * retry's back-off, a debounce) runs in it too.
 */
fun idleUntil(timeoutMillis: Long = 60_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (done()) return
        Thread.sleep(10)
    }
}

/** The TV program started as [launchTv] starts it, with the controller that moves its activity on (pause, stop). */
fun launchTvController(app: Application): ActivityController<InjectActivity> =
    startProviders(app).let { Robolectric.buildActivity(InjectActivity::class.java, app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)).setup().also { launched += it } }

/** [view] and every view under it. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The dashboard, once the start has come to it, with its menu entry [item] chosen. */
fun InjectActivity.openMenu(item: MenuItem): DashboardFragment {
    idleUntil { currentScreen() is DashboardFragment }
    val dashboard = currentScreen() as DashboardFragment
    dashboard.setSelectedPosition((0 until dashboard.adapter.size()).single {
        (dashboard.adapter.get(it) as androidx.leanback.widget.Row).headerItem.id == item.id
    })
    return dashboard
}

/** The guide's programmes of the first channel, for the broadcast day on air now. */
fun InjectActivity.guideProgrammes(): Pair<EpgChannelView, EpgAdapter> {
    openMenu(MenuItem.kidsItem)
    // From midnight to six the programme on air still belongs to yesterday's broadcast day (six to six).
    if (LocalTime.now(ZoneId.of("Europe/Amsterdam")).hour < 6) {
        fun days() = views(window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().firstOrNull { it.adapter is TabAdapter }
        fun yesterday() = days()?.findViewHolderForAdapterPosition(6)
        // The day strip shows only a few tabs: it is scrolled to yesterday's.
        idleUntil { days()?.run { scrollToPosition(6); yesterday() } != null }
        yesterday()!!.itemView.apply { requestFocus(); performClick() }
    }
    fun page() = views(window.decorView).filterIsInstance<EpgChannelView>().firstOrNull { it.channel?.id == "c1" }
    fun programmes() = page()?.binding?.recycler?.adapter as? EpgAdapter
    idleUntil { programmes()?.let { p -> (0 until p.itemCount).any { p.getItem(it) is EpgItem.LiveWithCoverItem } } == true }
    return page()!! to programmes()!!
}

/** The guide's programme on air on the first channel, clicked: its detail screen and the programme. */
fun InjectActivity.openOnAirProgramme(): Pair<DetailFragment, EpgItem.LiveWithCoverItem> {
    val (page, programmes) = guideProgrammes()
    val onAir = (0 until programmes.itemCount).first { programmes.getItem(it) is EpgItem.LiveWithCoverItem }
    idleUntil { page.binding.recycler.findViewHolderForAdapterPosition(onAir) != null }
    page.binding.recycler.findViewHolderForAdapterPosition(onAir)!!.itemView.performClick()
    idleUntil { currentScreen() is DetailFragment }
    return currentScreen() as DetailFragment to programmes.getItem(onAir) as EpgItem.LiveWithCoverItem
}

/** The detail's action overview. */
fun DetailFragment.overview(): DetailOverviewFragment? = childFragmentManager.fragments.filterIsInstance<DetailOverviewFragment>().singleOrNull()

/** The detail's action buttons as shown now. */
fun DetailFragment.actions(): List<Any> = ((overview()?.adapter as? ArrayObjectAdapter)?.takeIf { it.size() > 0 }?.get(0) as? DetailsOverviewRow)
    ?.actionsAdapter?.let { a -> (0 until a.size()).map { a.get(it) } }.orEmpty()

/** Clicks the detail's [action] once it is shown. */
fun DetailFragment.choose(action: Any) {
    idleUntil { action in actions() }
    overview()!!.onItemViewClickedListener.onItemClicked(null, action, null, null)
}
