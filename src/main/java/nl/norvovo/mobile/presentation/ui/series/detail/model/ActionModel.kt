package nl.norvovo.mobile.presentation.ui.series.detail.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The series detail's track button: its label and icon, whether the series is tracked, and whether
 * tracking can be changed here (not when no profile is signed in).
 */
data class ActionModel(
    @StringRes val label: Int,
    @DrawableRes val icon: Int,
    val isTracked: Boolean,
    val isEnabled: Boolean,
)
