/*
 * Checks that TcfConsentProvider reads the consent string from the default shared preferences. It
 * reads nothing while the entry is absent, and the stored value once it is written.
 */
package advertisement

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TcfConsentProviderTest {

    @Test
    fun readsTheStoredTcfString() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val provider = TcfConsentProvider(context)
        assertNull(provider.getTcfConsentString())

        // IABTCF_TCString is the key that the IAB TCF standard keeps the consent string under.
        // commit writes it synchronously, so the next read sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_TCString", "CPabc").commit()

        assertEquals("CPabc", provider.getTcfConsentString())
    }
}
