/*
 * Builds a TileMapper from real ContentSectionMapper and ErrorMapper instances. It feeds
 * createErrorStateForException one DetailedError and one plain exception, then compares each
 * result's name, label and custom dimensions.
 */
package app.errors2

import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.error.DetailedError
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start screen's error analytics: which feature a failure is reported under, and with what message. */
class TileMapperTest {
    private val mapper = TileMapper(ContentSectionMapper(), ErrorMapper())

    @Test
    fun loginErrorsAreReportedUnderLogin_othersUnderPlacement() {
        val login = mapper.createErrorStateForException(DetailedError(401, "invalid_grant", "wrong password"))
        assertEquals("login", login.name)
        // A DetailedError's label joins its code and error key with " - ". Its description, "wrong
        // password", does not appear in the label.
        assertEquals("401 - invalid_grant", login.label)

        val other = mapper.createErrorStateForException(IllegalStateException("no network"))
        assertEquals("placement", other.name)
        assertEquals("no network", other.label)
        assertEquals(listOf(AnalyticsEventParams.ErrorParam(ScreenType.Login.route)), other.customDimensions.toList())
    }
}
