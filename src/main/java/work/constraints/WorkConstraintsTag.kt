package work.constraints

import androidx.work.Logger as WorkManagerLogger

/**
 * Shared log tag, computed once when this file's top-level properties initialise.
 */
val tag: String = WorkManagerLogger.tagWithPrefix("WorkConstraintsTracker")
