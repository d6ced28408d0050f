/*
 * Signs a test account in as one profile in two token requests, a password grant for the account,
 * then a profile grant that trades the account's access token for the profile's, and stores both
 * in the app graph's preferences and auth cache.
 */
package testsupport

import app.profile.Profile
import app.profile.ProfileType
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Signs the stand-in's account (at [url]) in as one of its profiles and keeps the grants in [app], as the profile choice does; returns the profile's access token. */
fun signInAsProfile(app: app.di7.AppComponent, url: String, profileId: String, type: ProfileType = ProfileType.ADULT): String {
    val client = OkHttpClient()
    // Posts a form to the token endpoint and parses the JSON reply; a reply without a body throws.
    fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
        .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
    val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
    val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to profileId)
    runBlocking { app.preferencesRepository().saveRefreshToken(account["refresh_token"].asString) }
    app.preferencesRepository().setCurrentProfileId(profileId)
    // Both grants expire an hour, 3,600,000 ms, from now.
    app.authCache().store(AuthProfile(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), account["access_token"].asString, account["refresh_token"].asString),
        Profile(profileId, "a1", "Kijker", type, "#E64A19", "", ""),
        AuthProfileGrant(Date(System.currentTimeMillis() + 3_600_000), profile["access_token"].asString)))
    // The profile grant's token is the one returned, for calls made as that profile.
    return profile["access_token"].asString
}
