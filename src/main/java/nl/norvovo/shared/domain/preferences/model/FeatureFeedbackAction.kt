package nl.norvovo.shared.domain.preferences.model

/** Feedback on a feature the viewer used (a setting switched on or off), shown as a short message. */
data class FeatureFeedbackAction(val message: String)
