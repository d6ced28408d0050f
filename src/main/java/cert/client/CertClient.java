package cert.client;

import com.google.android.gms.tasks.Task;

/**
 * An interface for client operations related to certificates in the system.
 */
public interface CertClient {

    /**
     * The Task is raw, so its result type is not fixed here.
     */
    Task execute(CertList certList);
}
