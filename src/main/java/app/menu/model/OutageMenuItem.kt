package app.menu.model

import app.outage2.OutageModel

/** The profile outage notice, with its retry, in place of the profile row. */
data class OutageMenuItem(val outage: OutageModel) : MenuItem
