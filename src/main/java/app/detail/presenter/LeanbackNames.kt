package app.detail.presenter

import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter

/*
 * DetailRowPresenter calls the leanback library by its minified member names; these map each one
 * to the library member it stands for.
 */

internal fun FullWidthDetailsOverviewRowPresenter.S(state: Int) = setInitialState(state)
internal fun FullWidthDetailsOverviewRowPresenter.ViewHolder.t(): DetailsOverviewLogoPresenter.ViewHolder = logoViewHolder
internal fun FullWidthDetailsOverviewRowPresenter.ViewHolder.v(): Int = state
