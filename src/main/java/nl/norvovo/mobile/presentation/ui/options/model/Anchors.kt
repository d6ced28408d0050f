package nl.norvovo.mobile.presentation.ui.options.model

/** Side of the tablet options dialog that points at the tapped item. */
enum class HorizontalAnchor { START, END }

/** Whether the tablet options dialog opens above (TOP) or below (BOTTOM) the tapped item. */
enum class VerticalAnchor { TOP, BOTTOM }
