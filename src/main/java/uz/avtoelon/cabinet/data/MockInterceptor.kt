/*
 * OkHttp interceptor that still sends each request to the network but swaps the reply for JSON
 * read from raw resources, chosen by matching substrings of the request URL. The real response
 * body is closed and thrown away. Headers come from the real response, while the rebuilt response
 * always reports code 200 and HTTP/2.
 */
package uz.avtoelon.cabinet.data

import android.content.Context

import androidx.annotation.RawRes

import java.io.BufferedReader

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import uz.avtoelon.R

/**
 * Replaces the bodies of cabinet responses with JSON from raw resources.
 */
class MockInterceptor(private val appContext: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Order matters: both advert-list paths also contain "/cabinet/states", so they must be
        // tested before the broader states match. The active and inactive lists share one
        // resource, and any other URL gets an empty body.
        val responseString = when {
            chain.request().url.toUri().toString().contains("/cabinet/states/active/adverts") ->
                getListOfReposBeingStarredJson(R.raw.mock_user_adverts_list)
            chain.request().url.toUri().toString().contains("/cabinet/states/inactive/adverts") ->
                getListOfReposBeingStarredJson(R.raw.mock_user_adverts_list)
            chain.request().url.toUri().toString()
                .contains("/cabinet/states") -> {
                getListOfReposBeingStarredJson(R.raw.mock_user_adverts_states)
            }
            else ->
                ""
        }

        // The request still goes out, and closing the original body releases its resources before
        // the response is rebuilt. Only the headers and request metadata of the real reply
        // survive.
        val response = chain.proceed(chain.request())
        response.body?.close()
        return response
            .newBuilder()
            .code(200)
            .protocol(Protocol.HTTP_2)
            .message(responseString)
            .body(
                responseString.toByteArray()
                    .toResponseBody("application/json".toMediaTypeOrNull())
            )
            .addHeader("content-type", "application/json")
            .build()
    }

    /**
     * Reads a whole raw resource as text.
     */
    private fun getListOfReposBeingStarredJson(@RawRes resId: Int): String {
        val stream = appContext.resources.openRawResource(resId)
        return try {
            stream.bufferedReader().use(BufferedReader::readText)
        } catch (exception: Exception) {
            // Any failure while reading is rethrown as an IllegalArgumentException with no message
            // and no cause.
            throw IllegalArgumentException()
        }
    }
}
