package nl.norvovo.shared.domain.player.components.model;

/**
 * A closed set of three start modes. Live and Beginning are singletons, so they can be compared by
 * identity.
 */
public sealed interface PlayerStartPosition {

    /**
     * Start playing live.
     */
    final class Live implements PlayerStartPosition {

        public static final Live INSTANCE = new Live();

        private Live() {
        }
    }

    /**
     * Start playing from the beginning of the stream.
     */
    final class Beginning implements PlayerStartPosition {

        public static final Beginning INSTANCE = new Beginning();

        private Beginning() {
        }
    }

    /**
     * Start playing from a specific position: {@link #getPositionMs()}.
     */
    final class Specified implements PlayerStartPosition {

        private final long positionMs;

        /**
         * Stored as given with no range check, so negative values pass through.
         */
        public Specified(long positionMs) {
            this.positionMs = positionMs;
        }

        public final long getPositionMs() {
            return positionMs;
        }
    }
}
