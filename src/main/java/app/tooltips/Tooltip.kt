package app.tooltips

/** The once-shown tooltips, under the name the TV home screen reports them by (TvModeTooltipViewModel.showTooltip). */
typealias Tooltip = app.search.model.ProfileSettingRequest
