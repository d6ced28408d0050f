package databinding

/** The name the player components' SeekView uses for the binding of seek_view. */
typealias ViewSeekBinding = sf.SeekViewBinding
