package databinding

/** The loading action button's binding, under the package the older mobile widget imports it from. */
typealias LoadingActionButtonBinding = bindings.LoadingActionButtonBinding
