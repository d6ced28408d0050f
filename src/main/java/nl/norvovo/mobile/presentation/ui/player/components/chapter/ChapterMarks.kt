package nl.norvovo.mobile.presentation.ui.player.components.chapter

import app.chapter.Chapter

/** Where the chapter starts in the video, under the name the chapter list reads. */
internal val Chapter.startMillis: Long get() = startTimeMs
