package kz.albevo.authentication.utility

import okhttp3.Interceptor
import okhttp3.Response

internal class CookieHeaderMergerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read before removeHeader below drops every Cookie header. A trailing or leading ";" is
        // trimmed at each join, so "a=1;" and ";b=2" become "a=1; b=2".
        val cookiesList = request.headers.values(COOKIE_HEADER_NAME)
        return chain.proceed(
            request.newBuilder().apply {
                // Removing first leaves at most one Cookie header on the outgoing request.
                removeHeader(COOKIE_HEADER_NAME)
                // Merges all Cookie headers into a single "a=1; b=2" header
                if (cookiesList.isNotEmpty()) addHeader(
                    name = COOKIE_HEADER_NAME,
                    value = cookiesList.reduce { mergedCookies, cookie ->
                        mergedCookies.removeSuffix(SPLIT_SIGN) + "; " + cookie.removePrefix(SPLIT_SIGN)
                    }
                )
            }.build()
        )
    }
}
