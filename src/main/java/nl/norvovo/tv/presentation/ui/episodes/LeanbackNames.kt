package nl.norvovo.tv.presentation.ui.episodes

import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import android.view.View
import component.BroomComponent

/*
 * EpisodesFragment2 calls the leanback library by its minified member names; these map each one to
 * the library member it stands for, and the component members it asks for to the TV graph's.
 */

internal fun ObjectAdapter.o(hasStableIds: Boolean) = setHasStableIds(hasStableIds)
internal fun ArrayObjectAdapter.q(): Int = size()
internal fun ArrayObjectAdapter.u(item: Any) = add(item)
internal fun ArrayObjectAdapter.t(index: Int, item: Any) = add(index, item)
internal fun ArrayObjectAdapter.x(item: Any?): Int = indexOf(item)
internal fun ArrayObjectAdapter.y(items: List<*>, callback: DiffCallback<*>?) = setItems(items, callback)

internal fun VerticalGridPresenter.x(columns: Int) = setNumberOfColumns(columns)
internal fun VerticalGridPresenter.z(enabled: Boolean) = setShadowEnabled(enabled)

internal fun VerticalGridSupportFragment.Q(presenter: VerticalGridPresenter) = setGridPresenter(presenter)
internal fun VerticalGridSupportFragment.O(adapter: ObjectAdapter) = setAdapter(adapter)
internal fun VerticalGridSupportFragment.R(listener: OnItemViewSelectedListener) = setOnItemViewSelectedListener(listener)
internal fun VerticalGridSupportFragment.S(position: Int) = setSelectedPosition(position)
internal fun VerticalGridSupportFragment.y(title: CharSequence?) = setTitle(title)
internal fun VerticalGridSupportFragment.s(): View = requireView()

internal fun BrowseSupportFragment.MainFragmentAdapter<*>.b(): BrowseSupportFragment.FragmentHost? = fragmentHost
internal fun BrowseSupportFragment.FragmentHost.b(adapter: BrowseSupportFragment.MainFragmentAdapter<*>) = notifyDataReady(adapter)

internal val Presenter.ViewHolder.a: View get() = view

internal val BroomComponent.episodesViewModel get() = seriesEpisodesViewModel()
internal val BroomComponent.seasonViewModel get() = analyticsViewModel()
internal val BroomComponent.playerViewModel get() = navigationViewModel()
internal val BroomComponent.themeWrapper get() = themeContextWrapper()
