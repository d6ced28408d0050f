package databinding

/** The name PlayNextProgressButton uses for the binding of play_next_progress_button. */
typealias ViewPlayNextProgressButtonBinding = sf.PlayNextProgressButtonBinding
