package network

/** A raw HTTP answer of the API as the Retrofit interfaces return it; the mappers read its code and bodies. */
typealias ApiPayload = retrofit2.Response<*>
