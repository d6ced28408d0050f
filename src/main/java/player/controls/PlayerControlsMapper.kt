/*
 * Keeps a ButtonMapper and a VideoMapper as private constructor dependencies.
 */
package player.controls

class PlayerControlsMapper(
    private val buttonMapper: ButtonMapper,
    private val videoMapper: VideoMapper,
)
