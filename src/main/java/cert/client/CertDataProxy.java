package cert.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import dynamic.ObjectWrapper;

/**
 * A proxy class for the CertData API in client applications.
 * <p>
 * This class extends {@link BaseProxy} and provides a proxy implementation for the
 * {@link CertData} interface, allowing communication with a service that implements
 * the CertData functionality.
 */
public final class CertDataProxy extends BaseProxy implements CertData {

    /**
     * Constructor for the CertDataProxy class.
     * Initializes the proxy with the provided IBinder and the interface name.
     *
     * @param iBinder The IBinder associated with the service.
     */
    CertDataProxy(IBinder iBinder) {
        // The descriptor must match the one CertDataStub passes to its superclass, since both
        // sides name the same interface.
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    /**
     * Retrieves the certificate from the service.
     *
     * @return The {@link ObjectWrapper} representing the certificate.
     * @throws RemoteException If a remote exception occurs during the call.
     */
    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        // Code 1 must stay in step with the getCertificate branch in
        // CertDataStub.dispatchTransaction.
        Parcel reply = transactAndReadException(1, obtainData());
        ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return asInterface;
    }

    /**
     * Retrieves the version of the certificate from the service.
     *
     * @return The version of the certificate.
     * @throws RemoteException If a remote exception occurs during the call.
     */
    @Override
    public final int getCertVersion() throws RemoteException {
        // Code 2 pairs with the stub's getCertVersion branch, which writes a single int after the
        // no-exception marker.
        Parcel reply = transactAndReadException(2, obtainData());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
