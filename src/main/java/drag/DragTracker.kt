package drag

/** The seek bar's drag steps: the key-repeat accelerator (steps grow while a key is held). */
typealias DragTracker = app.input.repeat.KeyRepeatAccelerator
