package testsupport

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import app.res.IdIds
import nl.norvovo.tv.app.di.tv.InjectActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The TV program started by the intent the launcher sends, as the manifest's leanback launcher filter answers it. */
fun launchTv(app: Application): InjectActivity {
    val intent = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)!!
    assertEquals(InjectActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(InjectActivity::class.java, intent).setup().get()
}

/** The screen the TV program's navigation shows. */
fun InjectActivity.currentScreen(): Fragment? =
    supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

/** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
fun idleUntil(done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}
