/*
 * Adds File helpers that start a tree walk, one in any direction and one bottom-up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io

import java.io.File

internal fun File.walk(direction: FileWalkDirection): FileTreeWalk = FileTreeWalk(this, direction)

internal fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)
