package watchnext

/** The Watch Next row under the name RepositoryAdapter hands it on by. */
typealias WatchNextRepository = app.watchnext.WatchNextRepository
