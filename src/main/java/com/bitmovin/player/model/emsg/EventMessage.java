package com.bitmovin.player.model.emsg;

import com.bitmovin.player.model.Metadata;
import com.bitmovin.player.util.general.CueConverter;

import java.util.Arrays;

/**
 * Represents the data decoded from an EMSG.
 */
public class EventMessage implements Metadata.Entry {

    /**
     * Tag that getType returns for every event message.
     */
    public static final String TYPE = "EMSG";

    /**
     * A URI identifying the scheme that defines the content of the message.
     */
    public final String schemeIdUri;

    /**
     * Identifies the event. May be null.
     */
    public final String value;

    /**
     * The duration of the event in milliseconds. May be null.
     */
    public final Long durationMs;

    /**
     * The id of the event.
     */
    public final long id;

    /**
     * The message data.
     */
    public final byte[] messageData;

    /**
     * Creates a new EventMessage.
     *
     * @param schemeIdUri A URI identifying the scheme that defines the content of the message.
     * @param value        Identifies the event.
     * @param durationMs   The duration of the event in milliseconds.
     * @param id           The id of the event.
     * @param messageData  The message data.
     */
    public EventMessage(String schemeIdUri, String value, Long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof EventMessage)) {
            return false;
        }
        EventMessage other = (EventMessage) obj;

        // Equality covers all five fields.
        if(!CueConverter.areEqual(this.durationMs, other.durationMs))
        {
            return false;
        }

        if(this.id != other.id)
        {
            return false;
        }

        if(!CueConverter.areEqual(this.schemeIdUri, other.schemeIdUri))
        {
            return false;
        }

        if(!CueConverter.areEqual(this.value, other.value))
        {
            return false;
        }

        // The payload array is compared by content, so two messages decoded separately from the
        // same bytes are equal.
        return Arrays.equals(this.messageData, other.messageData);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with the array hashed by content, so equal
        // messages always hash equally; a null string or duration contributes 0.
        int result = schemeIdUri != null ? schemeIdUri.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (durationMs != null ? durationMs.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by XOR of its halves, the same value as Long.hashCode;
        // e.g. id 1L << 32 hashes to 1.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + Arrays.hashCode(messageData);
        return result;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
