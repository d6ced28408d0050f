package app.watchnext

import app.player5.PlayerContent

/** The "Watch Next" row of the TV home screen: the programs the user is watching (WatchNextHelper). */
interface WatchNextRepository {

    /** Adds the program or, when it is there, updates its position and engagement time. */
    fun addOrUpdateProgram(programContent: PlayerContent, watchPosition: Long, lengthInMillis: Long)

    fun removeProgram(programContent: PlayerContent)
}
