/*
 * Supplies a placement row whose content is a list of content providers. load maps the held
 * component through the mapper and passes the result to onContent. Selecting a provider sends a
 * navigation effect through the onEffect of that same load call.
 */
package app.placement.providers

import app.feed.mapper.ComponentProvidersMapper
import app.navigation.NavigationCommand
import app.ui.state.LabeledItem
import app.ui.state.UiEffect
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import placement.SeriesRowPlacementItem

class ComponentContentProviders(
    private val component: Component,
    private val unconfinedScope: CoroutineScope,
    private val contentProvidersDisplayMapper: ComponentProvidersMapper
) : SeriesRowPlacementItem {

    override suspend fun load(
        labeledItem: LabeledItem?,
        onEffect: (UiEffect) -> Unit,
        onContent: (LabeledItem) -> Unit,
        onComplete: () -> Unit
    ) {
        // The mapper gets a callback that takes a ContentProvider. Whenever it calls it, this load
        // call's onEffect receives a navigation effect for that provider.
        val contentProviders = contentProvidersDisplayMapper.mapComponent(component) { emitProvider(onEffect, it) }
        onContent(contentProviders)
    }

    /**
     * Wraps the provider in a command that opens the dynamic participant screen and emits it as a
     * plain navigate effect.
     */
    private fun emitProvider(emit: (UiEffect) -> Unit, provider: ContentProvider) {
        val navigateEvent = NavigationCommand.NavigateDynamicParticipantFragment(provider)
        emit(UiEffect.NavigateEffect.PlainNavigateEffect(navigateEvent))
    }
}
