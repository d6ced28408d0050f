package nl.norvovo.mobile.app.application

import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import java.util.Date
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment

/**
 * Signs the server stand-in's test account in at [url] with a password grant and stores the grant in
 * the mobile App's graph, as a login does (valid for its expires_in), so that a screen test starts signed in.
 * A grant stored as lapsed had the program restore the session at a moment of its own, racing with the
 * test's profile choice: now and then a later token request was refused and the program logged out.
 */
internal fun signInAtStandIn(url: String) {
    val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
    val token = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()).asJsonObject
    (RuntimeEnvironment.getApplication() as App).appComponent().authCache()
        .setAuthCustomerGrant(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + token["expires_in"].asLong * 1000), token["access_token"].asString, token["refresh_token"].asString)))
}

/** A grant of the stand-in at [url] on the signed-in account's profile [profileId]: its access token, as the profile choice gets it. */
internal fun profileTokenAtStandIn(url: String, profileId: String): String {
    val account = (RuntimeEnvironment.getApplication() as App).appComponent().authCache().getAuthCustomerGrant()!!.authUserGrant.accessToken
    val form = FormBody.Builder().add("grant_type", "profile").add("token", account).add("profile_id", profileId).build()
    return JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()).asJsonObject["access_token"].asString
}
