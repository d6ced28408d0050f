package databinding

/** The name StreamInfoView uses for the binding of stream_info_view. */
typealias ViewStreamInfoBinding = sf.StreamInfoViewBinding
