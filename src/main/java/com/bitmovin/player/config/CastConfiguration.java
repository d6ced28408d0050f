/*
 * A parcelable holder for one receiver stylesheet URL, which Gson serializes under the key
 * receiverStylesheetUrl.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CastConfiguration extends Configuration {

    @SerializedName("receiverStylesheetUrl")
    private String receiverStylesheetUrl = null;

    public String getReceiverStylesheetUrl() {
        return this.receiverStylesheetUrl;
    }

    public void setReceiverStylesheetUrl(String receiverStylesheetUrl) {
        this.receiverStylesheetUrl = receiverStylesheetUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes only the URL, and the parcel constructor reads back exactly that one string,
        // since the base constructor reads nothing.
        out.writeString(this.receiverStylesheetUrl);
    }

    public CastConfiguration() {}

    /**
     * readString can return null, so a null URL survives the parcel round trip.
     */
    private CastConfiguration(Parcel in) {
        super(in);
        this.receiverStylesheetUrl = in.readString();
    }

    public static final Parcelable.Creator<CastConfiguration> CREATOR = new Parcelable.Creator<CastConfiguration>() {
        public CastConfiguration createFromParcel(Parcel in) {
            return new CastConfiguration(in);
        }

        public CastConfiguration[] newArray(int size) {
            return new CastConfiguration[size];
        }
    };
}
