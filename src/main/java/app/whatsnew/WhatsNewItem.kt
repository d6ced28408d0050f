package app.whatsnew

/** The view model's name for a what's-new page. */
typealias WhatsNewItem = WhatsNewPage
