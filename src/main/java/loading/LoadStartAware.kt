package loading

/** A row that wants to know when its loader starts loading it again (the editorial row's loader tells it). */
interface LoadStartAware {
    fun onLoadStart()
}
