package payload

/** A raw HTTP answer of the API as the Retrofit interfaces return it, typed by its body. */
typealias ApiPayload<T> = retrofit2.Response<T>
