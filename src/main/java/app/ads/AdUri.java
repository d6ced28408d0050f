/*
 * Immutable wrapper around an ad's URI string, which may be null.
 */
package app.ads;

public class AdUri {
    private final String uri;
    public AdUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return this.uri;
    }
}
