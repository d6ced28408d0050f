/*
 * Builds a content-providers Component holding two providers and creates its loader through
 * ComponentContentProvidersFactory with the real mapper chain. load is then run with callbacks
 * that collect emitted effects and rows. Dispatchers.Unconfined runs the loader's coroutine on the
 * calling thread until it first suspends. The assertions rely on the row already being present
 * when load returns. A tile's click is then expected to emit exactly one navigation effect
 * carrying the provider object.
 */
package app.placement.providers

import app.component.ContentType
import app.contentprovider.ContentProviderList
import app.contentprovider.ContentProvidersDisplay
import app.feed.mapper.ComponentMapper
import app.feed.mapper.ComponentProvidersMapper
import app.feed.mapper.ContentProviderBackgroundMapper
import app.feed.mapper.ContentProviderModelMapper
import app.navigation.NavigationCommand
import app.ui.state.LabeledItem
import app.ui.state.LoadState
import app.ui.state.UiEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home's content-providers row shows one tile per provider, and a tile's click opens that provider's home. */
class ComponentContentProvidersTest {

    @Test
    fun providersRowShowsEachProviderAndClickOpensItsHome() = runBlocking {
        val npo = ContentProvider(ContentProviderId.Npo, "providers", "NPO", null, "https://logo/npo.png", null)
        val rtl = ContentProvider(ContentProviderId.Rtl, "providers", "RTL", null, "https://logo/rtl.png", null)
        val component = Component(ContentType.CONTENT_PROVIDERS, "providers", null, null, listOf(npo, rtl))
        val factory = ComponentContentProvidersFactory(
            ComponentProvidersMapper(ComponentMapper(), ContentProviderModelMapper(ContentProviderBackgroundMapper())),
        )
        val rows = mutableListOf<LabeledItem>()
        val effects = mutableListOf<UiEffect>()

        // ContentProviderId.All is passed as the selected provider. The fourth callback is left
        // empty and is not exercised here.
        factory.create(component, CoroutineScope(Dispatchers.Unconfined), ContentProviderId.All)
            .load(LabeledItem.SimpleLabeledItem("providers"), { effects += it }, { rows += it }, {})

        // single() requires load to emit exactly one row, the loaded one. A separate loading row
        // emitted first would fail here.
        val row = rows.single() as ContentProvidersDisplay
        val tiles = ((row.data as LoadState.LoadedState).data as ContentProviderList).providers
        assertEquals(listOf("NPO", "RTL"), tiles.map { it.name })
        // The second tile's click must produce navigation carrying that provider's own object,
        // compared by equality. single() also rules out any other effect.
        tiles[1].onItemClicked()
        assertEquals(
            NavigationCommand.NavigateDynamicParticipantFragment(rtl),
            (effects.single() as UiEffect.NavigateEffect.PlainNavigateEffect).navigateEvent,
        )
    }
}
