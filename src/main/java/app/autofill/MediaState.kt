package app.autofill

/**
 * Int-backed state value; the known values are declared in the companion.
 */
@JvmInline
public value class MediaState(public val value: Int) {

    /**
     * DEFAULT is 1, not 0; the value 0 is the separate STATE_0.
     */
    public companion object {

        /** Default value. */
        public val DEFAULT: MediaState = MediaState(0x1)

        public val STATE_3: MediaState = MediaState(0x3)

        public val STATE_4: MediaState = MediaState(0x4)

        public val STATE_2: MediaState = MediaState(0x2)

        public val STATE_0: MediaState = MediaState(0x0)
    }
}
