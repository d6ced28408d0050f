/*
 * Forwards each HomeRefreshType it receives unchanged to the wrapped SectionViewModel's
 * notifyRefresh, usable wherever a plain callback is expected.
 */
package nl.norvovo.mobile.presentation.ui.home

import homemodel.HomeRefreshType
import section.SectionViewModel

/**
 * Passes SectionViewModel.notifyRefresh as a function.
 */
internal class SectionRefreshFunction(private val receiver: SectionViewModel)
    : (HomeRefreshType) -> Unit {

    override fun invoke(p1: HomeRefreshType) = receiver.notifyRefresh(p1)
}
