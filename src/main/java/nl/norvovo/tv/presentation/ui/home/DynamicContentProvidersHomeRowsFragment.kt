package nl.norvovo.tv.presentation.ui.home

class DynamicContentProvidersHomeRowsFragment : BaseHomeRowsFragment() {

    // Shares the view model of the parent home fragment; the parent is resolved lazily
    private val homeViewModelDelegate = injectViewModel<HomeViewModel>(parent = true) {
        it.homeViewModel()
    }

    override val homeViewModel get() = homeViewModelDelegate.value

    /**
     * Sections are requested on every resume, so coming back to this screen reloads the rows.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.reloadAllRows()
    }
}
