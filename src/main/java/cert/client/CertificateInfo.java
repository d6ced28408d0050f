package cert.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

/**
 * A class representing certificate information.
 * <p>
 * This class encapsulates a version, two flags and a minimum and maximum level.
 * </p>
 */
public class CertificateInfo extends AbstractParcelable {

    /**
     * Creator for creating instances of {@link CertificateInfo} from Parcels.
     */
    public static final Parcelable.Creator<CertificateInfo> CREATOR = new CertificateInfoCreator();
    /**
     * Fields are final, so an instance never changes after construction.
     */
    private final int version;
    private final boolean enabled;
    private final boolean debug;
    private final int minLevel;
    private final int maxLevel;

    /**
     * Constructs a {@link CertificateInfo} instance with the given parameters.
     *
     * @param version      The version of the certificate info set.
     * @param enabled      Whether the certificate set is enabled.
     * @param debug        Whether the certificate set is in debug mode.
     * @param minLevel     The minimum level.
     * @param maxLevel     The maximum level.
     */
    public CertificateInfo(int version, boolean enabled, boolean debug, int minLevel, int maxLevel) {
        this.version = version;
        this.enabled = enabled;
        this.debug = debug;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    /**
     * Returns the minimum level.
     */
    public int getMinLevel() {
        return minLevel;
    }

    /**
     * Returns the maximum level.
     */
    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Returns whether the certificate set is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns whether the certificate set is in debug mode.
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns the version of the certificate info set.
     */
    public int getVersion() {
        // CertInfoHolder.updateInfo compares this value to decide which info to keep.
        return version;
    }

    /**
     * Writes the {@link CertificateInfo} to a Parcel.
     *
     * @param dest  The Parcel to write the data to.
     * @param flags Additional flags for parcelling.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position is needed by finishObjectHeader, which must run after every field
        // is written.
        int header = ParcelWriter.beginObjectHeader(dest);
        // Field ids 1 to 5 and their types are the wire format; the reader behind CREATOR must use
        // the same ids.
        ParcelWriter.writeInt(dest, 1, getVersion());
        ParcelWriter.writeBoolean(dest, 2, isEnabled());
        ParcelWriter.writeBoolean(dest, 3, isDebug());
        ParcelWriter.writeInt(dest, 4, getMinLevel());
        ParcelWriter.writeInt(dest, 5, getMaxLevel());
        // Closes the object begun above; writing fields after this falls outside the object.
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
