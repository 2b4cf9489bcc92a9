// Stand-in for the outside utility library com.hzy (request part), which no registry serves: builds the
// Retrofit service over OkHttp with the RxJava 2 adapter that the app catches HttpException from.
// The system property "zhencheng.backend" (scheme://host:port) points every base URL at the backend
// stand-in on this machine, keeping the URL's path; without it the URL is used as written.
package com.hzy.request

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class Request {
    class Builder {
        private var baseUrl = ""

        fun baseUrl(url: String) = apply { baseUrl = url }

        fun <T> create(service: Class<T>): T = Retrofit.Builder()
            .baseUrl(redirect(baseUrl))
            .client(OkHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    companion object {
        /** The URL with the scheme, host and port of the "zhencheng.backend" setting, if one is set. */
        @JvmStatic
        fun redirect(url: String): String {
            val backend = HttpUrl.parse(System.getProperty("zhencheng.backend") ?: return url) ?: return url
            return HttpUrl.get(url).newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port())
                .build().toString()
        }
    }
}
