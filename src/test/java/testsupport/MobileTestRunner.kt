package testsupport

import java.util.Properties
import org.robolectric.RobolectricTestRunner

/**
 * Runs a test of the mobile program: Robolectric reads the mobile manifest
 * (src/main/mobile/AndroidManifest.xml) and the resource package that build/resources.py makes from it,
 * in place of the TV program's (com/android/tools/test_config.properties). The Application, theme,
 * launcher activity and receivers are then the mobile manifest's.
 */
class MobileTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        MobileTestRunner::class.java.getResourceAsStream("/com/android/tools/mobile_test_config.properties")!!.use { load(it) }
    }
}
