package player.controls

/** Maps the video shown in the player's controls; PlayerControlsMapper holds it. Its callers use no members yet. */
class VideoMapper
