package loading

/** How a list loads a page, under the name the video overview imports it by. */
typealias LoadType = app.paging.LoadType
