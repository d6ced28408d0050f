package databinding

/** The name the subtitle sheet uses for the binding of fragment_player_sub_options. */
typealias FragmentPlayerSubOptionsBinding = nl.norvovo.mobile.presentation.databinding.FragmentPlayerSubOptionsBinding
