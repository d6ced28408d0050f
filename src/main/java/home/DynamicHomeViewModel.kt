package home

/** The mobile placement home, under the name the video overview imports it by. */
typealias DynamicHomeViewModel = ug.DynamicHomeViewModel
