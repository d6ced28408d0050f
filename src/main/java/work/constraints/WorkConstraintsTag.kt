/*
 * Log tag for WorkConstraintsTracker, built with WorkManager's Logger prefix helper.
 */
package work.constraints

import androidx.work.Logger

val tag: String = Logger.tagWithPrefix("WorkConstraintsTracker")
