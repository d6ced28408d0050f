/*
 * A Gson-serializable message with a numeric type under the key "type" and a payload under "data";
 * the constants define the type values.
 */
package com.bitmovin.player.cast.data;

import com.google.gson.annotations.SerializedName;

public class RemoteControlMessage {

    public static final int SOURCE_SETUP = 0;
    public static final int PLAYER_API_METHODCALL = 1;
    public static final int CUSTOM_DATA = 2;

    @SerializedName("type")
    private int type;

    @SerializedName("data")
    private RemoteControlData data;

    public RemoteControlMessage(int type, RemoteControlData data) {
        this.type = type;
        this.data = data;
    }

    public RemoteControlData getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
