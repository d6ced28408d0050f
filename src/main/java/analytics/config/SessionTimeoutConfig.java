package analytics.config;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** Session timeout to be used during analytics data collection. */
public class SessionTimeoutConfig implements session.SessionSettings, AnalyticsConfig {

  public util.TimeSpan foregroundTimeout;
  public util.TimeSpan backgroundTimeout;
  public listener.SessionListener listener;

  /**
   * Constructs with the specified timeouts.
   *
   * @param foreground Foreground timeout
   * @param background Background timeout
   */
  public SessionTimeoutConfig(util.TimeSpan foreground, util.TimeSpan background) {
    super();
    foregroundTimeout = foreground;
    backgroundTimeout = background;
  }

  /**
   * Instantiate with the specified JSON configuration.
   *
   * @param jObj JSONObject to build the session object from
   */
  public SessionTimeoutConfig(JSONObject jObj) {
    // The 30-minute placeholders are always replaced below.
    this(
        new util.TimeSpan(30, TimeUnit.MINUTES),
        new util.TimeSpan(30, TimeUnit.MINUTES));
    // JSON values are seconds. A missing or non-numeric key gives 1800 s, which matches the 30
    // minutes above.
    int fgTimeoutSec = jObj.optInt("foregroundTimeout", 1800);
    int bgTimeoutSec = jObj.optInt("backgroundTimeout", 1800);
    foregroundTimeout = new util.TimeSpan(fgTimeoutSec, TimeUnit.SECONDS);
    backgroundTimeout = new util.TimeSpan(bgTimeoutSec, TimeUnit.SECONDS);
  }

  @Override
  public util.TimeSpan getForegroundTimeout() {
    return foregroundTimeout;
  }

  @Override
  public util.TimeSpan getBackgroundTimeout() {
    return backgroundTimeout;
  }

  /**
   * No constructor sets listener, so this returns null until the field is assigned.
   */
  public listener.SessionListener getListener() {
    return listener;
  }
}
