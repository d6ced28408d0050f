package selector

/** A pick the viewer is asked to make (a season): the choices and the one selected. */
data class ItemSelection(val items: List<String>, val selectedIndex: Int)
