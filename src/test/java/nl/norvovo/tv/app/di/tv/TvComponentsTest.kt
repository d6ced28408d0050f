package nl.norvovo.tv.app.di.tv

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di7.AppComponentFactory
import app.profile.Profile
import app.profile.ProfileType
import app.search.model.ProfileSettingRequest
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV graph as App builds it: the TV-mode tooltips read the signed-in profile's stored tooltip state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvComponentsTest {

    @Test
    fun tooltipsFollowTheSignedInProfilesStoredState() {
        val app = AppComponentFactory.factory().create(RuntimeEnvironment.getApplication())
        val component = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get())
        app.authCache().store(AuthProfile(null, AuthUserGrant(Date(Long.MAX_VALUE), "user-token", "refresh"),
            Profile("p1", "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""), AuthProfileGrant(Date(Long.MAX_VALUE), "profile-token")))
        runBlocking { app.preferencesRepository().setTooltipShown("p1", ProfileSettingRequest.PROFILES) }
        val viewModel = component.tvModeTooltipViewModel()
        viewModel.profilesTooltip.observeForever { }
        viewModel.tooltipHidden.observeForever { }

        viewModel.checkProfiles()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, viewModel.profilesTooltip.value)
        assertEquals(false, viewModel.tooltipHidden.value)
    }
}
