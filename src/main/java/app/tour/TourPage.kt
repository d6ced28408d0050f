package app.tour

import app.whatsnew.WhatsNewPage

/** A page of the TV tour: one what's-new page. */
typealias TourPage = WhatsNewPage
