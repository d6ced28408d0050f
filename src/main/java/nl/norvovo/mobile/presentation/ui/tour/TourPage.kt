package nl.norvovo.mobile.presentation.ui.tour

/**
 * One page of the onboarding tour.
 */
data class TourPage(
    val title: String,
    val text: String,
)
