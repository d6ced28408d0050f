package databinding

/** The name the player components' PlayerVodReplacementView uses for the binding of player_vod_replacement. */
typealias ViewPlayerVodReplacementBinding = sf.PlayerVodReplacementBinding
