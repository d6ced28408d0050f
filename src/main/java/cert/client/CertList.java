package cert.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

    /**
     * A class representing a list of certificate items.
     * <p>
     * This class encapsulates a version and a list of certificate items.
     */
    public class CertList extends AbstractParcelable {

        public static final Parcelable.Creator<CertList> CREATOR = new CertListCreator();
        private final int version;
        /**
         * Not final because addItem may replace a null list; it is null when the parcel had no
         * field 2.
         */
        private List items;

        /**
         * Constructs a CertList instance with the given version and list of certificate items.
         *
         * @param version The version of the certificate list.
         * @param items   The list of certificate items.
         */
        public CertList(int version, List items) {
            this.version = version;
            // The list is stored as given, so later changes by the caller show up here.
            this.items = items;
        }

        /**
         * Gets the version of the certificate list.
         *
         * @return The version of the certificate list.
         */
        public final int getVersion() {
            return version;
        }

        /**
         * Gets the list of certificate items.
         *
         * @return The list of certificate items.
         */
        public final List getItems() {
            return items;
        }

        /**
         * Adds a certificate item to the list.
         *
         * @param certItem The certificate item to be added.
         */
        public final void addItem(CertItem certItem) {
            if (items == null) {
                // A CertList built with null items gets its list on the first addItem.
                items = new ArrayList();
            }
            // If the list passed to the constructor is unmodifiable, this add throws
            // UnsupportedOperationException.
            items.add(certItem);
        }

        /**
         * Writes the CertList to a Parcel.
         *
         * @param dest  The Parcel to write the data to.
         * @param flags Additional flags for parcelling.
         */
        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            int header = ParcelWriter.beginObjectHeader(dest);
            // Field ids 1 and 2 must match the cases in CertListCreator.createFromParcel.
            ParcelWriter.writeInt(dest, 1, getVersion());
            ParcelWriter.writeTypedList(dest, 2, getItems(), false);
            ParcelWriter.finishObjectHeader(dest, header);
        }
    }
