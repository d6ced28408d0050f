package app.player5

enum class StreamType {
    VOD, LIVE, RESTART, REPLAY;

    companion object {
        val vodOnly = listOf(VOD)
        /**
         * RESTART and REPLAY are grouped together here; LIVE appears in neither list.
         */
        val restartOptions = listOf(RESTART, REPLAY)

        /** No preferred stream type: the player takes what the content offers first. */
        fun defaultTypes(): List<StreamType> = emptyList()
        fun withRestart(): List<StreamType> = entries.toList()
        fun withoutRestart(): List<StreamType> = entries.filter { it != RESTART }
    }
}
