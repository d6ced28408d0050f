package nl.norvovo.mobile.presentation.ui.placement.handler.outage.model

/**
 * Content of the outage row on a placement page: an optional action (for example, more
 * information) and the retry that reloads the page.
 */
data class OutageModel(
    val action: (() -> Unit)?,
    val retryAction: () -> Unit,
)
