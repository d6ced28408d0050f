package network

import Ci.L_2
import com.google.gson.Gson

class RetrofitFactory(
    private val gson: Gson,
    private val okHttpFactory: OkHttpFactory
) {
    /**
     * Each call pairs the injected Gson with a freshly built HTTP client.
     */
    fun createRetrofit(url: String): L_2 {
        return L_2.b_2()
            .b(url)
            .a(Di.a_2.f(gson))
            .f(okHttpFactory.createOkHttpClient())
            .d()
    }
}
