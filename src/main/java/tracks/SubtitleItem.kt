package tracks

/** The name the mobile player's subtitle sheet uses for one row of the subtitle selector. */
typealias SubtitleItem = subtitles.SubtitleItem
