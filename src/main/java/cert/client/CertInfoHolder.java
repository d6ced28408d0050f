package cert.client;

/**
 * A utility class responsible for holding and updating certificate information.
 */
public final class CertInfoHolder {

    private static CertInfoHolder instance;
    /**
     * The default has version 0, so after a reset any info with a higher version replaces it.
     */
    private static final CertificateInfo DEFAULT_INFO = new CertificateInfo(0, false, false, 0, 0);
    private CertificateInfo info;

    private CertInfoHolder() {}

    /**
     * Gets the singleton instance of the CertInfoHolder.
     *
     * @return The singleton instance.
     */
    public static synchronized CertInfoHolder getInstance() {
        if (instance == null) {
            // getInstance is synchronized, so only one instance is ever created.
            instance = new CertInfoHolder(); // Create a new instance if it doesn't exist.
        }
        return instance;
    }

    /**
     * Gets the current certificate information stored in the holder.
     *
     * @return The current certificate information.
     */
    public CertificateInfo getInfo() {
        // Null until the first updateInfo call; this read is not synchronized.
        return info;
    }

    /**
     * Updates the certificate information in the holder. A null value resets it to the
     * default; otherwise the provided info is only taken when there is no info yet or
     * it has a higher version than the existing info.
     *
     * @param certificateInfo The new certificate information.
     */
    public final synchronized void updateInfo(CertificateInfo certificateInfo) {
        if (certificateInfo == null) { // null resets to the default
            info = DEFAULT_INFO;
        } else if (info == null || info.getVersion() < certificateInfo.getVersion()) {
            info = certificateInfo;
        }
    }
}
