package app.widgetrow

/** The series row factory's name for one placement row's loader. */
typealias WidgetRowSource = placement.SeriesRowPlacementItem
