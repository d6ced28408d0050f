/*
 * Drives the mobile home view model against a local test server that is stopped before the first
 * load, so the load fails and sends one notification event; a new server on the same port then
 * answers the notification's retry, and the loaded sections are compared with the server's channel
 * titles between two fixed headings.
 */
package ug

import androidx.lifecycle.Observer
import nl.norvovo.mobile.app.application.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import placementmodels.Resource
import server.NorvovoServer
import testsupport.MobileTestRunner
import testsupport.idleUntil

/**
 * The mobile home's error path: with the service out of reach the home shows an error and a notification
 * whose action retries; once the service answers again, the retry loads the page's rows.
 */
@RunWith(MobileTestRunner::class)
class DynamicHomeViewModelTest {
    private val server = NorvovoServer()
    /**
     * Started as the instance is built; the URL is kept so a replacement can reuse its port.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private var again: NorvovoServer? = null

    @After
    fun tearDown() {
        again?.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aHomeThatCannotLoadOffersARetryThatLoadsTheRows() {
        val viewModel = (RuntimeEnvironment.getApplication() as App).appComponent().viewModelComponent().dynamicHomeViewModel()
        val events = mutableListOf<DynamicHomeViewModel.Event>()
        viewModel.events.observeForever(Observer { events += it })
        viewModel.homeData.observeForever(Observer { })

        server.stop()
        viewModel.resume()
        idleUntil { viewModel.homeData.value?.sections is Resource.Error }
        // single() also asserts that the failed load sent exactly one notification event.
        val notification = events.filterIsInstance<DynamicHomeViewModel.Event.Notification>().single().notification
        assertTrue(viewModel.homeData.value?.sections is Resource.Error)

        // Same port, so the address the app already uses reaches the new server.
        again = NorvovoServer(java.net.URI(url).port).also { it.start() }
        notification.actionFunction!!.invoke()
        idleUntil { viewModel.homeData.value?.sections is Resource.Success }
        val sections = (viewModel.homeData.value!!.sections as Resource.Success).items.map { (it as DynamicHomeViewModel.Section).title }
        assertEquals(listOf("Zenders") + server.channels.map { it.title } + "Nu live", sections)
    }
}
