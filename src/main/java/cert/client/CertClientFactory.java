/*
 * Builds cert clients by wrapping a context and options in CertClientImpl; the default path uses
 * the shared ClientOptions.OPTIONS.
 */
package cert.client;

import android.content.Context;

import internal.CertClientImpl;

public abstract class CertClientFactory {

  public static CertClient createDefaultClient(Context cert) {
    return createClient(cert, ClientOptions.OPTIONS);
  }

  public static CertClient createClient(Context cert, ClientOptions OPTIONS) {
    return new CertClientImpl(cert, OPTIONS);
  }
}
