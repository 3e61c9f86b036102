package kz.albevo.sdk.interceptor

import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.sdk.auth.NetworkCredentials
import okhttp3.HttpUrl

/**
 * Signs each API request with the app's id and key as query parameters.
 */
class ApiCredentialsInterceptor(private val networkCredentials: NetworkCredentials) : InterceptorWrapper() {

    override fun getHttpUrl(urlBuilder: HttpUrl.Builder): HttpUrl? = urlBuilder
        .setQueryParameter(APP_ID_QUERY, networkCredentials.appId)
        .setQueryParameter(APP_KEY_QUERY, networkCredentials.appKey)
        .build()
}

private const val APP_ID_QUERY = "appId"
private const val APP_KEY_QUERY = "appKey"
