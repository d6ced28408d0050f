/*
 * Checks withQueryParameter on an android Uri parsed under Robolectric, which provides a working
 * Uri implementation inside a JVM test.
 */
package app.extensions

import android.net.Uri
import app.extensions.UriQueryUtils.withQueryParameter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UriQueryUtilsTest {

    @Test
    fun withQueryParameterReplacesTheKeyAndAppendsItLast() {
        val uri = Uri.parse("https://example.org/path?a=1&b=2")

        // The existing a=1 is removed rather than edited in place, so the new pair comes after
        // b=2.
        assertEquals("https://example.org/path?b=2&a=3", uri.withQueryParameter("a", "3").toString())
    }
}
