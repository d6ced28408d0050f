/*
 * Single-method hook that maps an HTTP request and its request type to a resulting HttpRequest.
 */
package app.network;

import com.bitmovin.player.config.network.HttpRequest;
import com.bitmovin.player.api.network.HttpRequestType;

public interface HttpRequestPreprocessor {
    HttpRequest preprocessHttpRequest(HttpRequestType type, HttpRequest request);
}
