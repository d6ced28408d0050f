/*
 * Holds 29 Compose Color values, passed once to the constructor and kept as read-only properties.
 * It is not a data class, so equals, hashCode and toString are written out by hand over all 29
 * properties: two instances with the same colours compare equal and hash alike. No copy or
 * componentN functions exist. Any colour added to the constructor must also get a property and be
 * added to all three methods. Otherwise equality, hashing and printing silently disagree with the
 * stored state.
 */
package app.tvsearch.colors

import androidx.compose.ui.graphics.Color

/**
 * The constructor takes plain parameters, not properties, and the body copies each one into a val.
 * The parameter order here fixes the order for positional arguments, and with 29 arguments of one
 * type a swapped pair still compiles.
 */
class TvGeneralColorDefinitions(
    fillBackground: Color,
    textPrimary: Color,
    textSecondary: Color,
    active: Color,
    fillFocus: Color,
    textOnFocus: Color,
    textOnActive: Color,
    progressBackground: Color,
    progressColor: Color,
    progressLiveColor: Color,
    notificationBackground: Color,
    notificationPositive: Color,
    notificationNegative: Color,
    notificationNeutral: Color,
    rowTitle: Color,
    circleMoreButtonBackground: Color,
    circleButtonBorder: Color,
    errorTitle: Color,
    errorDescription: Color,
    errorRetryButtonTitle: Color,
    errorRetryButtonTitleFocus: Color,
    errorRetryButtonBackground: Color,
    errorRetryButtonBackgroundFocus: Color,
    errorRetryButtonBorder: Color,
    errorRetryButtonBorderFocus: Color,
    tooltipBackground: Color,
    tooltipText: Color,
    tooltipButtonTitle: Color,
    tooltipButtonBackground: Color
) {
    /**
     * Each val has the same name as a constructor parameter. In its initializer, the right-hand
     * name refers to that parameter, so the property stores the colour that was passed in.
     */
    val fillBackground = fillBackground
    val textPrimary = textPrimary
    val textSecondary = textSecondary
    val active = active
    val fillFocus = fillFocus
    val textOnFocus = textOnFocus
    val textOnActive = textOnActive
    val progressBackground = progressBackground
    val progressColor = progressColor
    val progressLiveColor = progressLiveColor
    val notificationBackground = notificationBackground
    val notificationPositive = notificationPositive
    val notificationNegative = notificationNegative
    val notificationNeutral = notificationNeutral
    val rowTitle = rowTitle
    val circleMoreButtonBackground = circleMoreButtonBackground
    val circleButtonBorder = circleButtonBorder
    val errorTitle = errorTitle
    val errorDescription = errorDescription
    val errorRetryButtonTitle = errorRetryButtonTitle
    val errorRetryButtonTitleFocus = errorRetryButtonTitleFocus
    val errorRetryButtonBackground = errorRetryButtonBackground
    val errorRetryButtonBackgroundFocus = errorRetryButtonBackgroundFocus
    val errorRetryButtonBorder = errorRetryButtonBorder
    val errorRetryButtonBorderFocus = errorRetryButtonBorderFocus
    val tooltipBackground = tooltipBackground
    val tooltipText = tooltipText
    val tooltipButtonTitle = tooltipButtonTitle
    val tooltipButtonBackground = tooltipButtonBackground
    /**
     * Equality is structural over all 29 colours, checked in declaration order, and it stops at
     * the first pair that differs.
     */
    override fun equals(other: Any?): Boolean {
        // If both references are the same object, the field checks are skipped.
        if (this === other) return true
        // Null and other types fail this check. Because the class is final, only instances of this
        // exact class pass. The smart cast lets other's properties be read below.
        if (other !is TvGeneralColorDefinitions) return false

        // Color compares by its packed value, so two colours are unequal if any channel differs.
        if (fillBackground != other.fillBackground) return false
        if (textPrimary != other.textPrimary) return false
        if (textSecondary != other.textSecondary) return false
        if (active != other.active) return false
        if (fillFocus != other.fillFocus) return false
        if (textOnFocus != other.textOnFocus) return false
        if (textOnActive != other.textOnActive) return false
        if (progressBackground != other.progressBackground) return false
        if (progressColor != other.progressColor) return false
        if (progressLiveColor != other.progressLiveColor) return false
        if (notificationBackground != other.notificationBackground) return false
        if (notificationPositive != other.notificationPositive) return false
        if (notificationNegative != other.notificationNegative) return false
        if (notificationNeutral != other.notificationNeutral) return false
        if (rowTitle != other.rowTitle) return false
        if (circleMoreButtonBackground != other.circleMoreButtonBackground) return false
        if (circleButtonBorder != other.circleButtonBorder) return false
        if (errorTitle != other.errorTitle) return false
        if (errorDescription != other.errorDescription) return false
        if (errorRetryButtonTitle != other.errorRetryButtonTitle) return false
        if (errorRetryButtonTitleFocus != other.errorRetryButtonTitleFocus) return false
        if (errorRetryButtonBackground != other.errorRetryButtonBackground) return false
        if (errorRetryButtonBackgroundFocus != other.errorRetryButtonBackgroundFocus) return false
        if (errorRetryButtonBorder != other.errorRetryButtonBorder) return false
        if (errorRetryButtonBorderFocus != other.errorRetryButtonBorderFocus) return false
        if (tooltipBackground != other.tooltipBackground) return false
        if (tooltipText != other.tooltipText) return false
        if (tooltipButtonTitle != other.tooltipButtonTitle) return false
        // This is the last of the 29 checks, and it must stay in step with the properties and with
        // hashCode.
        if (tooltipButtonBackground != other.tooltipButtonBackground) return false

        // This line is reached only when every pair of colours matched.
        return true
    }

    /**
     * Folds the 29 colour hashes with multiplier 31, in the same order equals uses. Equal
     * instances therefore always produce equal hashes. Int overflow during the fold simply wraps
     * around and still gives a valid hash.
     */
    override fun hashCode(): Int {
        // The fold is seeded with the first colour's hash. For example, with hashes h1, h2 and h3,
        // after three steps the result is (h1 * 31 + h2) * 31 + h3.
        var result = fillBackground.hashCode()
        // The running value is multiplied by 31 before each addition, so swapping two colours
        // usually changes the result.
        result = 31 * result + textPrimary.hashCode()
        result = 31 * result + textSecondary.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + fillFocus.hashCode()
        result = 31 * result + textOnFocus.hashCode()
        result = 31 * result + textOnActive.hashCode()
        result = 31 * result + progressBackground.hashCode()
        result = 31 * result + progressColor.hashCode()
        result = 31 * result + progressLiveColor.hashCode()
        result = 31 * result + notificationBackground.hashCode()
        result = 31 * result + notificationPositive.hashCode()
        result = 31 * result + notificationNegative.hashCode()
        result = 31 * result + notificationNeutral.hashCode()
        result = 31 * result + rowTitle.hashCode()
        result = 31 * result + circleMoreButtonBackground.hashCode()
        result = 31 * result + circleButtonBorder.hashCode()
        result = 31 * result + errorTitle.hashCode()
        result = 31 * result + errorDescription.hashCode()
        result = 31 * result + errorRetryButtonTitle.hashCode()
        result = 31 * result + errorRetryButtonTitleFocus.hashCode()
        result = 31 * result + errorRetryButtonBackground.hashCode()
        result = 31 * result + errorRetryButtonBackgroundFocus.hashCode()
        result = 31 * result + errorRetryButtonBorder.hashCode()
        result = 31 * result + errorRetryButtonBorderFocus.hashCode()
        result = 31 * result + tooltipBackground.hashCode()
        result = 31 * result + tooltipText.hashCode()
        result = 31 * result + tooltipButtonTitle.hashCode()
        // A newly added colour must be folded in here, just as it is compared in equals.
        result = 31 * result + tooltipButtonBackground.hashCode()
        return result
    }

    /**
     * Prints every property as name=value in declaration order, in the same shape a data class
     * would print. Each value comes from Color's own toString.
     */
    override fun toString(): String {
        // The property list inside this template must also grow when a colour is added.
        return "TvGeneralColorDefinitions(fillBackground=${fillBackground}, textPrimary=${textPrimary}, textSecondary=${textSecondary}, active=${active}, fillFocus=${fillFocus}, textOnFocus=${textOnFocus}, textOnActive=${textOnActive}, progressBackground=${progressBackground}, progressColor=${progressColor}, progressLiveColor=${progressLiveColor}, notificationBackground=${notificationBackground}, notificationPositive=${notificationPositive}, notificationNegative=${notificationNegative}, notificationNeutral=${notificationNeutral}, rowTitle=${rowTitle}, circleMoreButtonBackground=${circleMoreButtonBackground}, circleButtonBorder=${circleButtonBorder}, errorTitle=${errorTitle}, errorDescription=${errorDescription}, errorRetryButtonTitle=${errorRetryButtonTitle}, errorRetryButtonTitleFocus=${errorRetryButtonTitleFocus}, errorRetryButtonBackground=${errorRetryButtonBackground}, errorRetryButtonBackgroundFocus=${errorRetryButtonBackgroundFocus}, errorRetryButtonBorder=${errorRetryButtonBorder}, errorRetryButtonBorderFocus=${errorRetryButtonBorderFocus}, tooltipBackground=${tooltipBackground}, tooltipText=${tooltipText}, tooltipButtonTitle=${tooltipButtonTitle}, tooltipButtonBackground=${tooltipButtonBackground})"
    }
}
