package model

/** The subtitle tracks with the one shown, under the name the tablet subtitle sheet uses. */
typealias SubtitleModel = options.SubtitleModel
