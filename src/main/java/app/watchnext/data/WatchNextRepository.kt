package app.watchnext.data

/** The Watch Next row under the name its progress saver and remover import it by. */
typealias WatchNextRepository = app.watchnext.WatchNextRepository
