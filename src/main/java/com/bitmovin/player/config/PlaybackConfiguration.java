package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.media.MediaFilter;
import com.bitmovin.player.config.track.ForcedSubtitleCallback;

import com.google.gson.annotations.SerializedName;

import tu.d_2;

public class PlaybackConfiguration extends Configuration {

    @SerializedName("autoplay")
    private boolean autoplayEnabled = false;

    @SerializedName("muted")
    private boolean muted = false;

    @SerializedName("timeShift")
    private boolean timeShiftEnabled = true;

    /**
     * Both lists are ordered most preferred first.
     */
    private String[] videoCodecPriority = new String[] { "av1", "hevc", "hvc", "vp9", "avc" };
    private String[] audioCodecPriority = new String[] { "ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40" };
    private boolean tunneledPlaybackEnabled = false;
    private SeekMode seekMode = SeekMode.EXACT;
    private ForcedSubtitleCallback forcedSubtitleCallback = null;
    private MediaFilter videoFilter = MediaFilter.Loose;
    private MediaFilter audioFilter = MediaFilter.Loose;

    /**
     * Returns whether autoplay is enabled or not.
     *
     * @return True if autoplay is enabled, else false. Default is false.
     */
    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    @Deprecated
    public boolean getAutoplayEnabled() {
        return isAutoplayEnabled();
    }

    /**
     * Sets whether autoplay is enabled.
     *
     * @param autoplayEnabled Enables or disables autoplay.
     */
    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    public boolean isMuted() {
        return this.muted;
    }

    @Deprecated
    public boolean getMuted() {
        return isMuted();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Returns whether timeshift is enabled or not.
     *
     * @return True if timeshift is enabled, else false. Default is true.
     */
    public boolean isTimeShiftEnabled() {
        return timeShiftEnabled;
    }

    @Deprecated
    public boolean getTimeShiftEnabled() {
        return isTimeShiftEnabled();
    }

    /**
     * Sets whether timeshift is enabled.
     *
     * @param timeShiftEnabled Enables or disables timeshift.
     */
    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        this.timeShiftEnabled = timeShiftEnabled;
    }

    public String[] getVideoCodecPriority() {
        return videoCodecPriority;
    }

    /**
     * Sets media codecs priority for video renderers.
     * Codecs must be sorted by priority, most important codecs first.
     */
    public void setVideoCodecPriority(String[] videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public String[] getAudioCodecPriority() {
        return audioCodecPriority;
    }

    /**
     * Sets media codecs priority for audio renderers.
     * Codecs must be sorted by priority, most important codecs first.
     */
    public void setAudioCodecPriority(String[] audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    /**
     * Returns whether tunneled playback is enabled or not.
     *
     * @return True if tunneled playback is enabled, else false. Default is false.
     */
    public boolean isTunneledPlaybackEnabled() {
        return tunneledPlaybackEnabled;
    }

    /**
     * Sets whether tunneled playback is enabled.
     */
    public void setTunneledPlaybackEnabled(boolean tunneledPlaybackEnabled) {
        this.tunneledPlaybackEnabled = tunneledPlaybackEnabled;
    }

    public SeekMode getSeekMode() {
        return seekMode;
    }

    /**
     * Sets the seek mode for the player.
     */
    public void setSeekMode(SeekMode seekMode) {
        d_2.a(seekMode);
        this.seekMode = seekMode;
    }

    public ForcedSubtitleCallback getForcedSubtitleCallback() {
        return forcedSubtitleCallback;
    }

    /**
     * Sets a callback to handle forced subtitles. See {@link ForcedSubtitleCallback} for details
     */
    public void setForcedSubtitleCallback(ForcedSubtitleCallback forcedSubtitleCallback) {
        this.forcedSubtitleCallback = forcedSubtitleCallback;
    }

    public MediaFilter getVideoFilter() {
        return videoFilter;
    }

    /**
     * Sets a custom filter for video media tracks. See {@link MediaFilter} for details
     */
    public void setVideoFilter(MediaFilter videoFilter) {
        this.videoFilter = videoFilter;
    }

    public MediaFilter getAudioFilter() {
        return audioFilter;
    }

    /**
     * Sets a custom filter for audio media tracks. See {@link MediaFilter} for details
     */
    public void setAudioFilter(MediaFilter audioFilter) {
        this.audioFilter = audioFilter;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Booleans travel as single bytes, 1 or 0. The reader treats only 1 as true.
        out.writeByte((byte) (this.autoplayEnabled ? 1 : 0));
        out.writeByte((byte) (this.muted ? 1 : 0));
        out.writeByte((byte) (this.timeShiftEnabled ? 1 : 0));
        // Android parcels a null array and reads it back as null, so a null priority survives the
        // round trip.
        out.writeStringArray(videoCodecPriority);
        out.writeStringArray(audioCodecPriority);
        out.writeByte((byte) (tunneledPlaybackEnabled ? 1 : 0));
        out.writeParcelable(seekMode, flags);
        // The callback survives parceling only if it implements Parcelable. Any other callback
        // comes back as null.
        out.writeParcelable(forcedSubtitleCallback instanceof Parcelable ? (Parcelable)forcedSubtitleCallback : null, flags);
        // Filters are stored by ordinal, audio before video. Reordering MediaFilter constants
        // changes what already-parceled values decode to.
        out.writeInt(audioFilter.ordinal());
        out.writeInt(videoFilter.ordinal());
    }

    public PlaybackConfiguration() {}

    /**
     * Reads must mirror writeToParcel field for field. Example: an extra byte written after muted
     * would shift every later field, so timeShiftEnabled would read the wrong byte.
     */
    private PlaybackConfiguration(Parcel in) {
        super(in);
        this.autoplayEnabled = in.readByte() == 1;
        this.muted = in.readByte() == 1;
        this.timeShiftEnabled = in.readByte() == 1;
        this.videoCodecPriority = in.createStringArray();
        this.audioCodecPriority = in.createStringArray();
        this.tunneledPlaybackEnabled = in.readByte() == 1;
        this.seekMode = (SeekMode) in.readParcelable(SeekMode.class.getClassLoader());
        this.forcedSubtitleCallback = (ForcedSubtitleCallback) in.readParcelable(ForcedSubtitleCallback.class.getClassLoader());
        this.audioFilter = MediaFilter.values()[in.readInt()];
        this.videoFilter = MediaFilter.values()[in.readInt()];
    }

    public static final Creator<PlaybackConfiguration> CREATOR = new Creator<PlaybackConfiguration>() {
        public PlaybackConfiguration createFromParcel(Parcel in) {
            return new PlaybackConfiguration(in);
        }

        public PlaybackConfiguration[] newArray(int size) {
            return new PlaybackConfiguration[size];
        }
    };
}
