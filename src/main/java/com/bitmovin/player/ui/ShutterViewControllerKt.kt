package com.bitmovin.player.ui

import android.view.View

internal fun View.setInvisible() {
    // Posted, so the change waits for the view's queue; the check runs there too and reads
    // the visibility left by any earlier posted change.
    post {
        if (visibility == View.INVISIBLE) return@post
        visibility = View.INVISIBLE
    }
}

internal fun View.setVisible() {
    post {
        if (visibility == View.VISIBLE) return@post
        visibility = View.VISIBLE
    }
}
