/*
 * Turns a list of selector items into Epoxy models: one clickable row for each item, with every
 * row given the same index callback, or a single error row when the list is empty.
 */
package nl.norvovo.mobile.presentation.ui.itemselectordialog.controller

import com.airbnb.epoxy.TypedEpoxyController
import items.SelectorItem
import views.SelectorItemErrorModel_
import views.SelectorItemModel_

class SelectorItemController(
  private val onItemClicked: (Int) -> Unit,
) : TypedEpoxyController<List<SelectorItem>>() {

  override fun buildModels(items: List<SelectorItem>) {
    // An empty list yields exactly one error model with the fixed id 0, so the error row is the
    // only item shown.
    if (items.isEmpty()) {
      createSelectorItemErrorView()
    } else {
      items.forEach { createSelectorItemView(it) }
    }
  }

  private fun createSelectorItemView(data: SelectorItem) {
    add(
      SelectorItemModel_()
        .id(data.hashCode().toLong())
        .item(data)
        .clickListener(onItemClicked),
    )
  }

  private fun createSelectorItemErrorView() {
    add(
      SelectorItemErrorModel_()
        .id(0L),
    )
  }
}
