package testsupport

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * On a device a process always has a default uncaught-exception handler, and Crashlytics (started by
 * both programs' App) hands each uncaught exception on to it; with none, as in a plain JVM, it calls
 * System.exit and ends the whole test run. Here the tests get one, which prints the exception as
 * the JVM's own fallback does. (Firebase Sessions throws so on a background thread under
 * Robolectric, which gives its lifecycle service's binding a null binder.)
 */
class DeviceExceptionHandler : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Exception in thread \"${thread.name}\"")
                error.printStackTrace()
            }
        }
    }
}
