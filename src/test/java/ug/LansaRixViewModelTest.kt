package ug

import androidx.lifecycle.Observer
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.signInAtStandIn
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
 * The mobile home's error path: with no one signed in the home shows an error and a notification
 * whose action retries; once signed in, the retry loads the page's rows.
 */
@RunWith(MobileTestRunner::class)
class LansaRixViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aHomeThatCannotLoadOffersARetryThatLoadsTheRows() {
        val viewModel = (RuntimeEnvironment.getApplication() as App).appComponent().viewModelComponent().lansaRixViewModel()
        val events = mutableListOf<LansaRixViewModel.Event>()
        viewModel.events.observeForever(Observer { events += it })
        viewModel.homeData.observeForever(Observer { })

        viewModel.resume()
        idleUntil { viewModel.homeData.value?.sections is Resource.Error }
        val notification = events.filterIsInstance<LansaRixViewModel.Event.Notification>().single().notification
        assertTrue(viewModel.homeData.value?.sections is Resource.Error)

        signInAtStandIn(url)
        notification.actionFunction!!.invoke()
        idleUntil { viewModel.homeData.value?.sections is Resource.Success }
        val sections = (viewModel.homeData.value!!.sections as Resource.Success).items.map { (it as LansaRixViewModel.Section).title }
        assertEquals(listOf("Zenders") + server.channels.map { it.title } + "Nu live", sections)
    }
}
