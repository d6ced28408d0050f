/*
 * Base for parcelable configuration types: subclasses write their own fields, and the parcel
 * constructor reads nothing, so all reading happens in subclass constructors.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Configuration implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel out, int flags);

    public Configuration() {}

    protected Configuration(Parcel in) {}
}
