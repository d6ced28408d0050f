package controls

/** The player screen's quality menu: the activity-shared quality choice the quality sheet sets. */
typealias QualityViewModel = viewmodel.PlayerViewModel
