package mappers

import displays.EpgDayDisplay

/** The channel tab whose channel has [zapNumber] as its number on the guide, if any. */
fun List<EpgDayDisplay>.findByZapNumber(zapNumber: Long): EpgDayDisplay? = firstOrNull { it.channel.zapNumber == zapNumber }
