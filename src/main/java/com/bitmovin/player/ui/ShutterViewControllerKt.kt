package com.bitmovin.player.ui

import android.view.View

internal fun View.setInvisible() {
    if (visibility == View.INVISIBLE) return

    // Posted, so the change waits for the view's queue; the early check reads the current
    // visibility.
    post {
        visibility = View.INVISIBLE
    }
}

internal fun View.setVisible() {
    if (visibility == View.VISIBLE) return

    post {
        visibility = View.VISIBLE
    }
}
