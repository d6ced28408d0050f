/*
 * Builds a Leanback browse screen whose header rows come from a menu list chosen by the cached
 * profile type, and whose page content is created when a row is selected. onCreate calls
 * setupRows, which fills the adapter with one PageRow per menu item and registers a factory that
 * finds the menu item by header id and invokes its creator. The profile source and the view model
 * are both taken from ComponentHolder on first use and throw if it holds no component. Header
 * expand and collapse transitions are reported to the view model, and the title view's search
 * action navigates to the second tab.
 */
package nl.norvovo.tv.presentation.ui.dashboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.solsario.BroomBrowseFragment
import app.extensions2.withTheme
import app.menu.MenuItem
import app.network2.ViewClickInstrumentation
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.AttrIdsGroup
import app.ui.presenters.TextCardPresenter
import result.unwrap
import component.ComponentHolder
import ui.start.StartViewModel

class DashboardFragment : BroomBrowseFragment() {
    /**
     * Resolved on first access, which happens in setupRows during onCreate, so
     * ComponentHolder.component must be set before then or an IllegalStateException is thrown.
     */
    private val dashboardComponent: GetCachedProfile by lazy {
        ComponentHolder.component
            ?.let { it.get().getCachedProfile() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Scoped to the activity, so other users of the activity's provider share this StartViewModel;
     * the factory ignores modelClass and returns whatever startViewModel() gives, cast unchecked.
     */
    private val dashboardViewModel: StartViewModel by lazy {
        ComponentHolder.component?.let { holder ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        holder.get().startViewModel() as T
                }
            )[StartViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    // Young child profiles only get a reduced set of menu entries.
    private val dashboardTabs by lazy {
        // Read once and cached for this fragment instance, so a later profile change does not
        // rebuild the rows; for example, CHILD_YOUNG yields two rows and any other type yields
        // five.
        when (dashboardComponent.cachedProfile.unwrap()) {
            ProfileType.CHILD_YOUNG -> listOf(
                MenuItem.profileItem,
                MenuItem.profileLeaveItem
            )

            else -> listOf(
                MenuItem.profileItem,
                MenuItem.homeItem,
                MenuItem.watchlistItem,
                MenuItem.seriesItem,
                MenuItem.kidsItem
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRows()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater onto a context themed with dashboardTitleTheme, so views this
        // fragment inflates, including its title view, pick up that theme.
        return inflater.cloneInContext(inflater.context.withTheme(AttrIdsGroup.dashboardTitleTheme))
    }

    override fun setTitleView(view: View?) {
        super.setTitleView(view)
        (view as? DashboardTitleView)?.setOnSearchClickedListener {
            ViewClickInstrumentation.trackClick(it)
            findNavController().navigate(DashboardDestinations.secondTab)
        }
    }

    private fun setupRows() {
        headersState = 2
        isHeadersTransitionOnBackEnabled = true

        val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Header ids come from the menu items and are what RowFragmentFactory matches on later; if
        // two items share an id, find returns the first of them.
        rowsAdapter.addAll(0, dashboardTabs.map {
            PageRow(
                HeaderItem(it.id, getString(it.name))
            )
        })
        adapter = rowsAdapter

        setHeaderPresenterSelector(DashboardPresenterSelector())

        setBrowseTransitionListener(object : BrowseSupportFragment.BrowseTransitionListener() {
            override fun onHeadersTransitionStop(expanded: Boolean) {
                super.onHeadersTransitionStop(expanded)
                // Passes whether the header list ended the transition expanded or collapsed.
                dashboardViewModel.setHeadersShown(expanded)
            }
        })

        // Every PageRow in the adapter gets its page fragment from this factory.
        mainFragmentRegistry.registerFragment(PageRow::class.java, RowFragmentFactory())
    }

    // Creates the page fragment of the menu item whose id matches the row's header id.
    @Suppress("DEPRECATION")
    private inner class RowFragmentFactory : BrowseSupportFragment.FragmentFactory<Fragment>() {
        override fun createFragment(rowObj: Any): Fragment? {
            val row = rowObj as? Row
            val rowTitle = row?.headerItem?.id
            // Returns null when the object is not a Row, has no header, no menu item has that id,
            // or the item's creator is null.
            return dashboardTabs.find { it.id == rowTitle }?.creator?.invoke()
        }
    }

    private class DashboardPresenterSelector : PresenterSelector() {
        override fun getPresenter(item: Any?): Presenter {
            // Every header item uses the same TextCardPresenter, whatever its content.
            return TextCardPresenter
        }
    }
}
