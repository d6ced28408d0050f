package model

/**
 * The tablet guide's header: the chosen day ([dayText], [epgDay] for the analytics), whether its
 * time buttons show and which of them is selected ([primeTimeButton]).
 */
data class EpgTabletDayTimeSelectDisplay(
    val dayText: String,
    val epgDay: String,
    val isTimeButtonsVisible: Boolean,
    val primeTimeButton: EpgTimeOption,
)
