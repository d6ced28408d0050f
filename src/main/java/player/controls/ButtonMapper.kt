package player.controls

/** Maps the player's control buttons; PlayerControlsMapper holds it. Its callers use no members yet. */
class ButtonMapper
