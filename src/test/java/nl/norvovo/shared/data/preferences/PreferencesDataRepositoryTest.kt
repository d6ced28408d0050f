/*
 * Checks that PreferencesDataRepository keeps switch settings against a profile id, using a
 * Robolectric SharedPreferences file named test.
 */
package nl.norvovo.shared.data.preferences

import android.content.Context
import app.mapper2.OptionMapper
import app.search.model.ProfileSettingKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesDataRepositoryTest {

    @Test
    fun profileSwitchesAreKeptPerProfile() = runBlocking {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        val repository = PreferencesDataRepository(prefs, OptionMapper())

        repository.setSwitchSetting("p1", ProfileSettingKey.TV_MODE, true)
        repository.setSwitchSetting("p1", ProfileSettingKey.SURROUND_SOUND, true)

        assertTrue(repository.getSwitchSetting("p1", ProfileSettingKey.TV_MODE))
        // p2 set nothing, so TV_MODE falls back to false for it.
        assertFalse(repository.getSwitchSetting("p2", ProfileSettingKey.TV_MODE))
        // Only p1 set SURROUND_SOUND, yet p2 must read true for it, unlike TV_MODE above.
        assertTrue(repository.getSwitchSetting("p2", ProfileSettingKey.SURROUND_SOUND))
    }
}
