/*
 * Its one static helper hands a HeartbeatServiceImpl to the ApiModule's provideHeartbeatRepository
 * and returns that result, passed through d_2.e, as a HeartbeatService.
 */
package api.norvovo;

import app.heartbeat2.HeartbeatServiceImpl;
import service.HeartbeatService;
import w8.b_2;
import w8.d_2;

public abstract class ProviderModule implements b_2 {
    public static HeartbeatService provideFromSource(ApiModule apiModule, HeartbeatServiceImpl heartbeatServiceImpl) {
        return (HeartbeatService) d_2.e(apiModule.provideHeartbeatRepository(heartbeatServiceImpl));
    }
}
