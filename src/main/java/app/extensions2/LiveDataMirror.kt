package app.extensions2

import androidx.lifecycle.LiveData

/**
 * The function form of [LiveData.mirror], for callers that pass the source.
 */
fun <X> mirror(source: LiveData<X>): LiveData<X> = source.mirror()
