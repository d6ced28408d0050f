package tracking

/** Where a tracked action started; `value` is what is reported as the source dimension. */
enum class TrackingSource(val value: String) {
    Player("player"),
}
