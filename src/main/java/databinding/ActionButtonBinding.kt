package databinding

/** The action button's binding, under the package the older mobile widget imports it from. */
typealias ActionButtonBinding = bindings.ActionButtonBinding
