package app.extensions2

/** The digits of this text, in order; everything else is dropped ("12 a3" gives "123"). */
fun String.onlyDigits(): String = filter { it.isDigit() }
