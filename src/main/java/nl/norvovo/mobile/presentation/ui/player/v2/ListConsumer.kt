package nl.norvovo.mobile.presentation.ui.player.v2

import b9.OptionClickListener

/** List callback that ignores the list it receives. */
internal object ListConsumer : OptionClickListener {
    fun consume(items: List<*>) {
        // Intentionally empty.
    }

    /**
     * The option must be a List; null or any other type throws before the items are ignored.
     */
    override fun invoke(option: Any?) {
        consume(items = option as List<*>)
    }
}
