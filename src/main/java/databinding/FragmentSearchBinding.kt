package databinding

/** The name the mobile search uses for the binding of fragment_search. */
typealias FragmentSearchBinding = nl.norvovo.mobile.presentation.databinding.FragmentSearchBinding
