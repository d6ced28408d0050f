/*
 * Checks GetValidAccessTokenUseCase against an AuthCache and an AppSettings whose clock is pinned
 * at 5000 ms after the epoch. With nothing cached it fails with NoAccessTokenException, and for
 * the account it returns the user token. For the profile, whose grant expires exactly at the
 * pinned time, it fails with LocallyExpiredAccessTokenException.
 */
package app.auth4

import app.auth3.AuthCache
import app.profile.Profile
import app.profile.ProfileType
import app.settings.AppSettings
import auth2.AuthCustomerGrant
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.auth.exceptions.LocallyExpiredAccessTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.NoAccessTokenException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import result.Result

/** The token every signed-in call rests on: the cached grant's token, the profile's when asked, none once expired. */
class GetValidAccessTokenUseCaseTest {
    private val now = object : AppSettings {
        // Pinned to 5000 ms after the epoch in UTC, so every expiry comparison has a fixed
        // reference.
        override fun getClock(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(5_000), ZoneOffset.UTC)
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }
    private val cache = AuthCache()
    private val useCase = GetValidAccessTokenUseCase(cache, now)
    /**
     * The user grant expires at 9000 ms, 4000 ms after the pinned clock, so it is still valid.
     */
    private val user = AuthCustomerGrant(null, AuthUserGrant(Date(9_000), "user-token", "refresh"))

    @Test
    fun givesTheProfileTokenWhenAskedAndNothingOnceExpiredOrSignedOut() = runBlocking {
        val signedOut = useCase(forProfile = false)
        // The profile grant's expiry equals the clock (5000 = 5000), and the test expects that to
        // count as expired.
        cache.store(AuthProfile(null, user.authUserGrant, Profile("p1", "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""), AuthProfileGrant(Date(5_000), "profile-token")))
        val forAccount = useCase(forProfile = false)
        val forExpiredProfile = useCase(forProfile = true)

        assertTrue((signedOut as Result.Failure).error is NoAccessTokenException)
        // The first element of the returned pair is the token itself.
        assertEquals("user-token", (forAccount as Result.Success).value.first)
        assertTrue((forExpiredProfile as Result.Failure).error is LocallyExpiredAccessTokenException)
    }
}
