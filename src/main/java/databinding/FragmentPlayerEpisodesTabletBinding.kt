package databinding

/** The name the tablet episodes dialogs use for the binding of fragment_player_episodes_tablet. */
typealias FragmentPlayerEpisodesTabletBinding = nl.norvovo.mobile.presentation.databinding.FragmentPlayerEpisodesTabletBinding
