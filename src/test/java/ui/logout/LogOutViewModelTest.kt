/*
 * Checks that a log-out raised through the shared log-out listener, and a profile-restore failure
 * raised through its own listener, both reach the log-out view model as live-data values once the
 * main looper has run. The invalid-subscription cause must come out as the message from the app's
 * string resources.
 */
package ui.logout

import android.os.Looper
import app.resources2.Strings
import errormapping.ErrorMapper
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidSubscriptionException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.LogOutListener
import session.RestoreProfileFailureListener

/** A log out reaches the TV activity's log-out view model as a cause it can show. */
@RunWith(RobolectricTestRunner::class)
class LogOutViewModelTest {

    @Test
    fun aLogOutForAnInvalidSubscriptionCarriesItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        val logOutListener = LogOutListener()
        val restoreProfileFailureListener = RestoreProfileFailureListener()
        val viewModel = LogOutViewModel(logOutListener, ErrorMapper(app), restoreProfileFailureListener)

        // Invokes the callbacks that exist by the time the view model is built; each !! fails the
        // test if no callback was registered.
        logOutListener.getListener()!!.invoke(InvalidSubscriptionException())
        restoreProfileFailureListener.callback!!.invoke()
        // Work posted to Robolectric's main looper runs only when the looper is idled, so both
        // assertions read the values after this step.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(Strings.invalidSubscription), viewModel.logOutEvent.value?.message)
        assertEquals(Unit, viewModel.restoreProfileEvent.value)
    }
}
