package section

/** The home whose sections are reloaded, under the name the video overview imports it by. */
typealias SectionViewModel = ug.DynamicHomeViewModel
