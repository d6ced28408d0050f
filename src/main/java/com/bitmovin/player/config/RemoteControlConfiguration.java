/*
 * Holds cast-related settings: a switch for casting, a receiver stylesheet URL, custom key-value
 * settings for the receiver, and three flags for sending manifest, segment and DRM license
 * requests with credentials. Gson converts this type through RemoteControlConfigurationAdapter
 * instead of field annotations. Parceling writes the URL, then the map as a count followed by
 * key-value pairs, then the cast flag. The parcel constructor reads these back in exactly that
 * order, so the two must change together.
 */
package com.bitmovin.player.config;

import android.os.Parcel;

import com.bitmovin.player.json.RemoteControlConfigurationAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.annotations.JsonAdapter;

import tu.d_2;

@JsonAdapter(RemoteControlConfigurationAdapter.class)
public class RemoteControlConfiguration extends Configuration {

    private String receiverStylesheetUrl = null;
    /**
     * Starts as an empty HashMap, so the parcel constructor can put entries into it directly.
     */
    private Map<String, String> customReceiverConfiguration = new HashMap<>();
    /**
     * Casting is on by default, and all three credential flags default to off.
     */
    private boolean castEnabled = true;
    private boolean sendManifestRequestsWithCredentials = false;
    private boolean sendSegmentRequestsWithCredentials = false;
    private boolean sendDrmLicenseRequestsWithCredentials = false;

    /**
     * Returns the stored map itself, so a caller who changes it changes this configuration.
     */
    public Map<String, String> getCustomReceiverConfiguration() {
        return customReceiverConfiguration;
    }

    public String getReceiverStylesheetUrl() {
        return this.receiverStylesheetUrl;
    }

    public boolean isCastEnabled() {
        return castEnabled;
    }

    public boolean getSendDrmLicenseRequestsWithCredentials() {
        return this.sendDrmLicenseRequestsWithCredentials;
    }

    public boolean getSendManifestRequestsWithCredentials() {
        return this.sendManifestRequestsWithCredentials;
    }

    public boolean getSendSegmentRequestsWithCredentials() {
        return sendSegmentRequestsWithCredentials;
    }

    public void setCastEnabled(boolean castEnabled) {
        this.castEnabled = castEnabled;
    }

    /**
     * Provide custom receiver specific configuration to the cast receiver.
     *
     * @param customReceiverConfiguration Map containing custom receiver configuration as
     *                                    key-value pairs.
     */
    public void setCustomReceiverConfiguration(Map<String, String> customReceiverConfiguration) {
        d_2.a(customReceiverConfiguration);
        // Stores the given map itself rather than a copy, so later changes by the caller show up
        // here and in the next parcel.
        this.customReceiverConfiguration = customReceiverConfiguration;
    }

    public void setReceiverStylesheetUrl(String receiverStylesheetUrl) {
        this.receiverStylesheetUrl = receiverStylesheetUrl;
    }

    public void setSendDrmLicenseRequestsWithCredentials(boolean sendDrmLicenseRequestsWithCredentials) {
        this.sendDrmLicenseRequestsWithCredentials = sendDrmLicenseRequestsWithCredentials;
    }

    public void setSendManifestRequestsWithCredentials(boolean sendManifestRequestsWithCredentials) {
        this.sendManifestRequestsWithCredentials = sendManifestRequestsWithCredentials;
    }

    public void setSendSegmentRequestsWithCredentials(boolean sendSegmentRequestsWithCredentials) {
        this.sendSegmentRequestsWithCredentials = sendSegmentRequestsWithCredentials;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.receiverStylesheetUrl);
        // For example, two entries write the int 2 followed by four strings in key, value, key,
        // value order; the count must come first so the reader knows how many pairs follow.
        Set<Map.Entry<String, String>> entries = this.customReceiverConfiguration.entrySet();
        out.writeInt(entries.size());
        for (Map.Entry<String, String> entry : entries) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
        out.writeByte((byte) (this.castEnabled ? 1 : 0));
    }

    public RemoteControlConfiguration() {}

    private RemoteControlConfiguration(Parcel in) {
        super(in);
        this.receiverStylesheetUrl = in.readString();

        // Reads the count, then that many pairs; the key is read before the value because Java
        // evaluates the arguments to put from left to right.
        int count = in.readInt();
        for (int i = 0; i < count; i++)
            this.customReceiverConfiguration.put(in.readString(), in.readString());

        // Any nonzero byte means enabled, which matches the 1 written for true.
        this.castEnabled = in.readByte() != 0;
    }

    public static final Creator<RemoteControlConfiguration> CREATOR = new Creator<RemoteControlConfiguration>() {
        public RemoteControlConfiguration createFromParcel(Parcel in) {
            return new RemoteControlConfiguration(in);
        }

        public RemoteControlConfiguration[] newArray(int size) {
            return new RemoteControlConfiguration[size];
        }
    };
}
