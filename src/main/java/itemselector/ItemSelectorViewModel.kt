package itemselector

/** The item selector's chosen index, under the name the series detail imports it by. */
typealias ItemSelectorViewModel = viewmodels.SelectionViewModel
