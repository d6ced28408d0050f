package app.userinit

/** The config2 use cases' name for the user init repository. */
typealias UserInitRepository = app.repository.UserInitRepository
