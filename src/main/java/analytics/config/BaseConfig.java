/*
 * Holds a provider, id, secret and region in public final fields, assigned once by the constructor
 * without any null or format checks.
 */
package analytics.config;

public abstract class BaseConfig implements AnalyticsConfig {

  public final util.Provider provider;
  public final String id;
  public final String secret;
  public final String region;

  @SuppressWarnings("nullness")
  public BaseConfig(util.Provider provider, String id, String secret, String region) {
    this.provider = provider;
    this.id = id;
    this.secret = secret;
    this.region = region;
  }
}
