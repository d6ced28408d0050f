package placement

import Ci.L_2
import com.google.gson.Gson
import network.OkHttpFactory

class PlacementRetrofitFactory(
    private val gson: Gson,
    private val okHttpFactory: OkHttpFactory
) {
    /**
     * Each call creates a new OkHttp client; the injected gson decides decoding.
     */
    fun createRetrofit(url: String): L_2 {
        return L_2.b_2()
            .b(url)
            .a(Di.a_2.f(gson))
            .f(okHttpFactory.createOkHttpClient())
            .d()
    }
}
