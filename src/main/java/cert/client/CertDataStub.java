package cert.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseStub;
import binder.ParcelHelper;
import dynamic.ObjectWrapper;

/**
 * An abstract class representing a stub for the CertData interface.
 * This class extends {@link BaseStub} and implements the CertData interface,
 * dispatching incoming calls to its CertData methods.
 */
public abstract class CertDataStub extends BaseStub implements CertData {

    /**
     * Constructs a new CertDataStub.
     * Initializes the stub with the specified interface name.
     */
    public CertDataStub() {
        // Must match the descriptor CertDataProxy uses, and the one asInterface queries.
        super("com.google.android.gms.common.internal.ICertData");
    }

    /**
     * Retrieves the interface implemented by the specified IBinder object.
     *
     * @param iBinder The IBinder object to retrieve the interface from.
     * @return The local CertData implementation, or a proxy for the IBinder object.
     */
    public static CertData asInterface(IBinder iBinder) {
        // A caller in the same process gets the local object back and skips parcelling; any other
        // binder is wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof CertData) {
            return (CertData) queryLocalInterface;
        }
        return new CertDataProxy(iBinder);
    }

    /**
     * Handles remote method invocations.
     * Dispatches the transaction code to the matching CertData method.
     *
     * @param i The code of the method being invoked.
     * @param parcel1 The input parcel containing method parameters.
     * @param parcel2 The output parcel for the method's return value.
     * @param flags Additional flags for the transaction.
     * @return True if the transaction code was handled, otherwise false.
     * @throws RemoteException if an error occurs during remote method invocation.
     */
    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel1, Parcel parcel2, int flags) throws RemoteException {
        // Codes 1 and 2 are the contract with CertDataProxy; renumbering either side alone breaks
        // the call.
        if (i == 1) {
            ObjectWrapper certificate = getCertificate();
            // The no-exception marker is written before the result, in the order the proxy reads
            // the reply.
            parcel2.writeNoException();
            ParcelHelper.writeStrongInterface(parcel2, certificate);
            return true;
        } else if (i != 2) {
            // Any code other than 1 or 2 returns false and is reported as unhandled.
            return false;
        } else {
            int certVersion = getCertVersion();
            parcel2.writeNoException();
            parcel2.writeInt(certVersion);
            return true;
        }
    }
}
