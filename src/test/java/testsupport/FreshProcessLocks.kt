package testsupport

import java.time.Instant
import kotlinx.coroutines.sync.Mutex
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each Robolectric test stands for a fresh start of a program, but the test classes share one JVM and
 * its static state. The repositories below let one call at a time through a mutex in their companion
 * object. Each test starts with mutexes of its own, as a new process does: a call of an earlier test
 * still on its way (its continuation resumed by a late answer, or running on a background thread)
 * holds or awaits the old one and releases that one. Unlocking the shared mutex instead let such a
 * late call release a later test's hold, whose own release then threw "This mutex is not locked".
 * `robolectric.properties` has Robolectric instrument these classes, which makes their static fields
 * writable. The app-wide click debounce starts afresh too: its last click time from an earlier test
 * (on that test's clock) would swallow this test's first click.
 */
class FreshProcessLocks : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // The stand-in's programmes change on the quarter hour: a test that would start in the last half minute before
        // one starts after it, so the programme on air that it and the program read is still on air when it plays it.
        val untilQuarter = 900_000 - Instant.now().toEpochMilli() % 900_000
        if (untilQuarter < 30_000) Thread.sleep(untilQuarter + 500)
        val loader = Thread.currentThread().contextClassLoader ?: javaClass.classLoader
        runCatching {
            Class.forName("app.extensions2.ClickDebounceKtKt", false, loader).getDeclaredField("lastClickTime")
                .apply { isAccessible = true }.setLong(null, 0L)
        }
        // androidx.startup runs its initializers once a process, and the process lifecycle counts the started activities
        // of its process: a new process starts both afresh.
        runCatching {
            Class.forName("androidx.startup.AppInitializer", false, loader).getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val owner = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", false, loader).getMethod("get").invoke(null)
            for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
                owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
            }
        }
        // The main thread's animation clock keeps the last time it reported, on an earlier test's clock: a test's clock starts
        // lower, and its scrolls would stand still (each frame moving the clock on) until the clock caught up.
        runCatching {
            (Class.forName("android.view.animation.AnimationUtils", false, loader).getDeclaredField("sAnimationState").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        }
        for (owner in LOCK_OWNERS) {
            val field = runCatching { Class.forName(owner, false, loader).getDeclaredField("mutex") }.getOrNull() ?: continue
            field.isAccessible = true
            field.set(null, Mutex())
        }
    }

    companion object {
        /** Whether a call holds one of the locks now: a test's last calls, still on their way, hold them until they finish. */
        fun held(): Boolean = LOCK_OWNERS.any { owner ->
            runCatching { Class.forName(owner, false, Thread.currentThread().contextClassLoader ?: FreshProcessLocks::class.java.classLoader).getDeclaredField("mutex") }
                .getOrNull()?.apply { isAccessible = true }?.get(null)?.let { (it as? Mutex)?.isLocked } == true
        }

        private val LOCK_OWNERS = listOf(
            "customer.CustomerRepository",
            "app.config4.UserInitRepository",
            "app.config4.CurrentTimeRepositoryImpl",
            "app.config4.FeatureFlagsRepositoryImpl",
            "app.config4.AppConfigRepository",
            "app.auth4.AuthSessionRestorer",
        )
    }
}
