/*
 * Builds the deep-link view model from TvComponents over a Robolectric FragmentActivity. It signs
 * in by writing an AuthProfile straight into the app component's auth cache, changing only the
 * profile type between attempts. The same watch-next VIEW intent goes to onNewIntent each time,
 * and the last non-null navigation command from the result LiveData is kept. After commitIntent,
 * handleIntent must return false and emit nothing.
 */
package app.player

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.NavigationCommand
import app.profile.Profile
import app.profile.ProfileType
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import java.util.Date
import java.util.concurrent.TimeUnit
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A Watch Next card's link opens the player, except for young kids' profiles. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkViewModelTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val appComponent = (activity.application as App).appComponent
    private val viewModel = TvComponents.createFactory().create(appComponent, activity).deepLinkViewModel()

    /**
     * Both grants expire one hour (3,600,000 ms) after the call, well beyond the test's run. Each
     * call replaces the stored profile.
     */
    private fun signInWith(type: ProfileType) {
        val expiry = Date(System.currentTimeMillis() + 3_600_000)
        appComponent.authCache().store(
            AuthProfile(
                customer = null,
                authUserGrant = AuthUserGrant(expiry, "access", "refresh"),
                profile = Profile("p1", "u1", "Kid", type, "#fff", "", ""),
                authProfileGrant = AuthProfileGrant(expiry, "profile-access"),
            ),
        )
    }

    private fun watchNextIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("norvovo://watchnext/content/c-42"))

    @Test
    fun aWatchNextLinkPlaysItsContentButNotOnAYoungKidsProfile() {
        var command: NavigationCommand? = null
        // Null emissions are skipped, so command holds the last real navigation.
        viewModel.result.observeForever { if (it != null) command = it }

        signInWith(ProfileType.CHILD_YOUNG)
        assertFalse(viewModel.onNewIntent(watchNextIntent(), skip = false))

        signInWith(ProfileType.ADULT)
        assertTrue(viewModel.onNewIntent(watchNextIntent(), skip = false))
        // The main looper is idled for 100 ms so that queued work, such as the result update, runs
        // before command is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        // c-42 is the last segment of the intent URI's path.
        assertEquals("c-42", (command as NavigationCommand.NavigatePlayerFragment).playConfig.contentId)

        // Once committed, the same intent is not acted on again.
        viewModel.commitIntent()
        // command is reset so that the null check below passes only if handleIntent emits nothing
        // new.
        command = null
        assertFalse(viewModel.handleIntent())
        assertNull(command)
    }
}
