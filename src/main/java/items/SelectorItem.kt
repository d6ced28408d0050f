package items

/**
 * One row of the item selector: the position it reports when clicked, its label, and whether it is
 * the current choice.
 */
data class SelectorItem(
    val index: Int,
    val label: String,
    val isSelected: Boolean,
)
