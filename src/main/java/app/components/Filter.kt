package app.components

/** One filter of a placement page's filters row, as the filters endpoint lists it. */
data class Filter(
    val id: String,
    val type: String,
    val name: String,
)
