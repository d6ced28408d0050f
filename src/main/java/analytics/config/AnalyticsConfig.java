package analytics.config;

import java.io.Serializable;

/**
 * Analytics configuration.
 */
public interface AnalyticsConfig extends Serializable {

}
