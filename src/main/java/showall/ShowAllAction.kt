package showall

/** What a row's show-all (its header link or its last tile) asks for: its overview. */
enum class ShowAllAction {
    SHOW,
}

/** The show-all under the name the tile rows' controllers report it by. */
typealias ShowAllItem = ShowAllAction
