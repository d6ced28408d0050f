/*
 * Drives the about screen's web view by calling its WebViewClient callbacks directly through the
 * Robolectric shadow, which records loaded URLs without fetching anything. First, a failed
 * sub-resource alone must swap the web view for the error view, and retry must load the page
 * again, after which onPageFinished brings the web view back. Second, for a failed main page,
 * onPageStarted, onReceivedError and onPageFinished come in the order a load would send them, and
 * the error must outlast the finish. A later retry with a clean start and finish shows the page.
 */
package nl.norvovo.mobile.presentation.ui.profile.about

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * About: the profile tab's about row opens the about screen, whose web view loads the
 * page; a failed load shows the error with a retry that loads the page again, and a page that
 * fails to load keeps showing the error.
 */
@RunWith(MobileTestRunner::class)
class AboutFragmentTest : MobileScreenTest() {
    @Test
    fun loadsThePageAndRetriesAfterAnError() {
        val (activity, navController) = launchProfileTab()
        // The exact URL the about row is expected to load, compared against the shadow's last
        // loaded URL.
        val page = "https://www.streaming.example/AppContent/StreamingAndroid/Over"
        activity.requireViewById<View>(R.id.menu_item_about).performClick()
        settle { navController.currentDestination?.id == R.id.aboutFragment && activity.findViewById<WebView>(R.id.web_view) != null }

        val webView = activity.requireViewById<WebView>(R.id.web_view)
        val web = shadowOf(webView)
        assertEquals(page, web.lastLoadedUrl)

        // A request for an image inside the page, not the main frame. It is passed with a null
        // error below.
        val failed = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$page/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // In this test, even this non-main-frame failure with no error object must switch the
        // screen to the error view.
        web.webViewClient.onReceivedError(webView, failed, null)
        val errorView = activity.requireViewById<View>(R.id.error_view)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.GONE, webView.visibility)
        val retry = activity.requireViewById<TextView>(R.id.notification_action)
        assertEquals("Retry", retry.text.toString())

        // Loading a blank page changes lastLoadedUrl, so the next assertion proves retry loaded
        // the page again, and not that the old value was still there.
        webView.loadUrl("about:blank")
        retry.performClick()
        assertEquals(page, web.lastLoadedUrl)
        // Finishing the page with no error in between shows the web view again and hides the error
        // view.
        web.webViewClient.onPageFinished(webView, page)
        assertEquals(View.VISIBLE, webView.visibility)
        assertTrue(errorView.visibility != View.VISIBLE)

        // The page itself fails (no network): the web view still finishes it after the error, and the error stays.
        val mainPage = object : WebResourceRequest by failed {
            // Delegation to failed reuses the other members; only the URL and the main-frame flag
            // change.
            override fun getUrl() = Uri.parse(page)
            override fun isForMainFrame() = true
        }
        val offline = object : WebResourceError() {
            // A host lookup failure with a no-network description, sent for the main frame.
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        }
        web.webViewClient.onPageStarted(webView, page, null)
        web.webViewClient.onReceivedError(webView, mainPage, offline)
        // The finish comes after the error, as a real failed load would send it, and must not hide
        // the error view.
        web.webViewClient.onPageFinished(webView, page)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.GONE, webView.visibility)
        activity.requireViewById<TextView>(R.id.notification_action).performClick()
        // After retry, a start and finish with no error in between must bring the web view back.
        web.webViewClient.onPageStarted(webView, page, null)
        web.webViewClient.onPageFinished(webView, page)
        assertEquals(View.VISIBLE, webView.visibility)
    }
}
