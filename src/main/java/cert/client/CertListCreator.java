package cert.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * An implementation of the Parcelable.Creator interface to create CertList objects from Parcels.
 */
public final class CertListCreator implements Parcelable.Creator {

    /**
     * Creates a new instance of CertList from a Parcel.
     *
     * @param parcel The Parcel containing the serialised CertList data.
     * @return A new CertList instance created from the Parcel data.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of the object; fields are read until the parcel reaches it.
        int end = SafeParcelReader.v(parcel);
        ArrayList arrayList = null;
        // Defaults when a field is absent: version 0 and a null item list.
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            // Unknown field ids fall to the default case and are skipped, so extra fields do not
            // stop the read.
            switch (SafeParcelReader.j(header)) {
                case 1:
                    version = SafeParcelReader.q(parcel, header);
                    break;
                case 2:
                    arrayList = SafeParcelReader.h(parcel, header, CertItem.CREATOR);
                    break;
                default:
                    SafeParcelReader.u(parcel, header);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        return new CertList(version, arrayList);
    }

    /**
     * Creates an array of CertList instances.
     *
     * @param i The length of the array.
     * @return An array of CertList instances.
     */
    @Override
    public final Object[] newArray(int i) {
        // Returns an array of nulls of the given length.
        return new CertList[i];
    }
}
