package app.extensions2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** [observeNonNull] in the form that takes the LiveData first. */
@JvmName("observeNonNullOf")
fun <X : Any> observeNonNull(data: LiveData<out X?>, owner: LifecycleOwner, fn: Function1<X, Unit>) = data.observe(owner) { it?.let(fn) }
