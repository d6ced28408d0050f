package app.ads;

/**
 * Gives the current playback progress of this source.
 */
public interface AdSource2 {
    VideoProgress getProgress();
}
