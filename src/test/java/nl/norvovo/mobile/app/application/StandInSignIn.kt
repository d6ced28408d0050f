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
 * the mobile App's graph, as a login does, so that a screen test starts signed in.
 */
internal fun signInAtStandIn(url: String) {
    val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
    val token = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()).asJsonObject
    (RuntimeEnvironment.getApplication() as App).appComponent().authCache()
        .setAuthCustomerGrant(AuthCustomerGrant(null, AuthUserGrant(Date(), token["access_token"].asString, token["refresh_token"].asString)))
}

/** A grant of the stand-in at [url] on the signed-in account's profile [profileId]: its access token, as the profile choice gets it. */
internal fun profileTokenAtStandIn(url: String, profileId: String): String {
    val account = (RuntimeEnvironment.getApplication() as App).appComponent().authCache().getAuthCustomerGrant()!!.authUserGrant.accessToken
    val form = FormBody.Builder().add("grant_type", "profile").add("token", account).add("profile_id", profileId).build()
    return JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()).asJsonObject["access_token"].asString
}
