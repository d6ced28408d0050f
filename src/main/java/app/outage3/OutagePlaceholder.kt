package app.outage3

/** The outage row's tile before its reload action is known. */
object OutagePlaceholder
