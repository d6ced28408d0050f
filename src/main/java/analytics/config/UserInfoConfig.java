/*
 * Holds user identity and locale strings plus session markers and a sample rate, all returned by
 * the UserSession getters. The JSON constructor fills only the seven string fields, so
 * sessionStart, sessionEnd and sampleRate stay null unless they are assigned directly.
 */
package analytics.config;

import core.UserSession;

import org.json.JSONObject;

/**
 * Holds user-specific configurations to be used during analytics data collection.
 */
public class UserInfoConfig implements AnalyticsConfig, UserSession {

  public String userId;
  public String networkUserId;
  public String domainUserId;
  public String userAgent;
  public String ipAddress;
  public String timezone;
  public String language;
  public util.SessionMarker sessionStart;
  public Integer sampleRate;
  public util.SessionMarker sessionEnd;

  public UserInfoConfig() {
    super();
  }

  /**
   * Instantiate with the specified JSON configuration.
   *
   * @param jObj JSONObject
   */
  public UserInfoConfig(JSONObject jObj) {
    this();
    // The has() check makes a missing key give null instead of optString's fallback. A present
    // non-string value such as 42 is read as its text "42".
    userId = jObj.has("userId") ? jObj.optString("userId") : null;
    networkUserId = jObj.has("networkUserId") ? jObj.optString("networkUserId") : null;
    domainUserId = jObj.has("domainUserId") ? jObj.optString("domainUserId") : null;
    // The user agent comes from the all-lowercase key useragent, unlike the camel-case keys around
    // it, so a key named userAgent is ignored.
    userAgent = jObj.has("useragent") ? jObj.optString("useragent") : null;
    ipAddress = jObj.has("ipAddress") ? jObj.optString("ipAddress") : null;
    timezone = jObj.has("timezone") ? jObj.optString("timezone") : null;
    language = jObj.has("language") ? jObj.optString("language") : null;
  }

  @Override
  public String getUserId() {
    return userId;
  }

  @Override
  public String getIpAddress() {
    return ipAddress;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public String getDomainUserId() {
    return domainUserId;
  }

  @Override
  public String getLanguage() {
    return language;
  }

  @Override
  public String getNetworkUserId() {
    return networkUserId;
  }

  @Override
  public util.SessionMarker getSessionStart() {
    return sessionStart;
  }

  @Override
  public util.SessionMarker getSessionEnd() {
    return sessionEnd;
  }

  @Override
  public String getTimezone() {
    return timezone;
  }

  @Override
  public Integer getSampleRate() {
    return sampleRate;
  }
}
