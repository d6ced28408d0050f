/*
 * Immutable value that pairs a volume level with a mute flag, with equality, hashing and text
 * based on both fields. To change a field, make a new copy.
 */
package com.bitmovin.player.core.state2;

public final class Volume {
    private final int value;
    private final boolean isMuted;

    public Volume(int value, boolean isMuted) {
        super();
        this.value = value;
        this.isMuted = isMuted;
    }

    public final Volume copy(int value, boolean isMuted) {
        return new Volume(value, isMuted);
    }

    public final boolean isMuted() {
        return this.isMuted;
    }

    /**
     * Fills in defaults for copy. Mask bit 1 keeps the current level and bit 2 keeps the current
     * mute flag. For example, mask 1 with isMuted true keeps the level but sets muted.
     */
    public static Volume copy$default(Volume volume, int value, boolean isMuted, int mask, Object unused) {
        if ((mask & 1) != 0) {
            value = volume.value;
        }
        if ((mask & 2) != 0) {
            isMuted = volume.isMuted;
        }
        return volume.copy(value, isMuted);
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Volume)) {
            return false;
        }
        Volume other = (Volume) obj;
        return this.value == other.value && this.isMuted == other.isMuted;
    }

    @Override
    public int hashCode() {
        // Mixes both fields, so two volumes that are equal by equals also hash the same.
        return (this.value * 31) + Boolean.hashCode(this.isMuted);
    }

    @Override
    public String toString() {
        return "Volume(value=" + this.value + ", isMuted=" + this.isMuted + ")";
    }
}
