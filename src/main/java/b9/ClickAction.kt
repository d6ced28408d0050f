package b9

/** A click with no argument: the screens' and player's callbacks implement it as a plain function. */
typealias ClickAction = () -> Unit

/** A click that hands on the chosen option (an item, a list or an index). */
typealias OptionClickListener = (Any?) -> Unit
