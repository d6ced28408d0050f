package app.broadcast;

/**
 * Immutable pixel width and height with value equality, a combined hash and a readable toString.
 */
public final class ScreenSize {
    private final int widthPx;
    private final int heightPx;

    public ScreenSize(int widhtPx, int heightPx) {
        this.widthPx = widhtPx;
        this.heightPx = heightPx;
    }

    public final int getWidthPx() {
        return this.widthPx;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenSize)) {
            return false;
        }

        ScreenSize screenSize = (ScreenSize) o;
        if (this.widthPx == screenSize.widthPx && this.heightPx == screenSize.heightPx) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Computes width*31+height; for example, 1080x1920 gives 33480+1920=35400, and pairs that
        // collide are still told apart by equals.
        return (this.widthPx * 31) + this.heightPx;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces, for example, ScreenSize(widthInPx=1080, heightInPx=1920).
        sb.append("ScreenSize(widthInPx=");
        sb.append(this.widthPx);
        sb.append(", heightInPx=");
        sb.append(this.heightPx);
        sb.append(")");
        return sb.toString();
    }
}
