/*
 * Single-method source of the current VideoProgress.
 */
package app.ads;

public interface ProgressProvider {
    VideoProgress getProgress();
}
