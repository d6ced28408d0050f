package nl.norvovo.mobile.app.application

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import fi.SectionModel
import ji.CarouselModel
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgDayPageFragment
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import nl.norvovo.mobile.presentation.ui.player.v2.PlayerFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.NorvovoServer
import testsupport.idleUntil
import testsupport.signInAsProfile

/**
 * The activity that the mobile manifest answers [intent] with, as Android starts it (the manifest's
 * Application and theme are the test's, see testsupport.MobileTestRunner): by default the intent that the
 * launcher sends (the MAIN/LAUNCHER filter); a link's VIEW intent goes through the VIEW filter.
 */
fun manifestActivity(intent: Intent? = null): ActivityController<InjectActivity> {
    val app = RuntimeEnvironment.getApplication()
    val sent = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(InjectActivity::class.java.name, app.packageManager.resolveActivity(sent, 0)!!.activityInfo.name)
    return Robolectric.buildActivity(InjectActivity::class.java, sent).also { testsupport.launched += it }
}

/**
 * The set-up that the mobile screen tests share: the server stand-in on loopback as the program's API,
 * the launcher activity started as on a device (to the home, or its profile tab), and a wait on
 * the main looper while the stand-in answers on OkHttp's threads.
 */
abstract class MobileScreenTest {
    protected val server = NorvovoServer()
    protected val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun stopServer() {
        testsupport.leaveLaunchedPrograms()
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /** Idles the main looper until [done], as [idleUntil] does. */
    protected fun settle(done: () -> Boolean) = idleUntil(done = done)

    /** Starts the program from its launcher; returns the activity with its navigation controller. */
    protected fun launch(): Pair<InjectActivity, NavController> {
        controller = manifestActivity().setup()
        val activity = controller.get()
        return activity to (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController
    }

    /** The started activity's controller, which moves it on (a configuration change). */
    protected lateinit var controller: ActivityController<InjectActivity>

    /** Starts the program to its home, as [launchHome] does, and opens its profile tab, once that lists the profiles. */
    protected fun launchProfileTab(): Pair<InjectActivity, NavController> {
        val (activity, navController) = launchHome()
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.profiles_epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        return activity to navController
    }

    /** Signs the stand-in's account in, starts the program past the tour and picks its profile at [profile] (the adult one unless told) on profile select: the home. */
    protected fun launchHome(profile: Int = 0): Pair<InjectActivity, NavController> {
        val app = RuntimeEnvironment.getApplication() as App
        signInAsProfile(app.appComponent(), url, "p1")
        app.getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val (activity, navController) = launch()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        // Tablets have their own profile select screen.
        settle { navController.currentDestination?.id in setOf(R.id.profileSelectFragment, R.id.profileSelectTabletFragment) && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(profile).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        return activity to navController
    }

    /** Puts [videoId] on the adult profile's watchlist at the stand-in, starts the program to its home, as [launchHome] does, and plays the video from the home's watchlist row. */
    protected fun launchPlaying(videoId: String): Pair<InjectActivity, NavController> {
        val token = signInAsProfile((RuntimeEnvironment.getApplication() as App).appComponent(), url, "p1")
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/$videoId").header("Authorization", "Bearer $token").post("".toRequestBody()).build()).execute().close()
        val (activity, navController) = launchHome()
        fun watchlist(): CarouselModel? {
            val list = activity.findViewById<RecyclerView>(R.id.recycler) ?: return null
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .dropWhile { !(it is SectionModel && it.text.toString() == "Mijn lijst") }.firstOrNull { it is CarouselModel } as? CarouselModel
        }
        settle { (watchlist()?.childCount ?: 0) > 0 }
        watchlist()!!.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.playerFragment }
        return activity to navController
    }

    /** Taps the row at [index] of the item selector dialog (seasons, days) that [activity] shows. */
    protected fun pickItem(activity: InjectActivity, index: Int) {
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun row() = host.childFragmentManager.fragments.filterIsInstance<ItemSelectorDialogFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
            findViewHolderForAdapterPosition(index)?.itemView
        }
        settle { row() != null }
        row()!!.performClick()
    }

    /** The first programme row of the guide's day page that [activity] shows, laid out. */
    protected fun firstGuideRow(activity: InjectActivity): View? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
        return all(activity.supportFragmentManager).filterIsInstance<EpgDayPageFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.epg_day_recycler_view)?.getChildAt(0)
    }

    /** The player screen of [activity], once its player has loaded a stream. */
    protected fun loadedPlayer(activity: InjectActivity): PlayerFragment {
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        fun player() = host.childFragmentManager.primaryNavigationFragment as? PlayerFragment
        settle { player()?.view?.let { FragmentPlayerV2Binding.bind(it).playerUiView.player?.source } != null }
        return player()!!
    }

    /** Asserts that the header of the overview [activity] shows keeps 16 dp from the screen's top and sides, and that its back button is the screens' slate arrow, readable on the page. */
    protected fun assertOverviewHeader(activity: InjectActivity) {
        val inset = 16 * activity.resources.displayMetrics.density
        val back = activity.requireViewById<ImageView>(R.id.back_button)
        val row = back.parent as ViewGroup
        val last = (0 until row.childCount).map(row::getChildAt).last { it.isShown }
        val (start, end) = listOf(back, last).map { IntArray(2).also(it::getLocationOnScreen) }
        val right = activity.window.decorView.width - end[0] - last.width
        assertTrue("back at ${start.toList()}, the header's end ${right}px from the right", minOf(start[0], start[1], right) >= inset)
        val page = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        assertEquals("the back button shows the screens' slate arrow", R.drawable.mobstart_back, shadowOf(back.drawable).createdFromResId)
        assertTrue(ColorUtils.calculateContrast(activity.getColor(R.color.mobstart_back_mark), page) >= 4.5)
    }

    /** The tile of [title] among the rows of the home that [activity] shows, once it is there. */
    protected fun homeTile(activity: InjectActivity, title: String): View {
        fun tile() = activity.findViewById<RecyclerView>(R.id.recycler)?.let { list ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1280, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CarouselModel>().flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }
                .firstOrNull { (it as TextView).text.toString().substringBefore('\n') == title }
        }
        settle { tile() != null }
        return tile()!!
    }
}
