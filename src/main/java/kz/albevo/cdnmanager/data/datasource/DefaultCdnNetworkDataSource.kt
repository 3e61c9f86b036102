/*
 * Fetches data from CDN addresses over the network in two ways: it times how long one file takes
 * to download and decode into a bitmap, and it reads a JSON array of strings from a URL. Both
 * paths build an uncached GET request from the URL's host and path and pass it to the shared
 * network manager. Known network exceptions are logged and wrapped in a Response instead of being
 * thrown, so callers get null or an empty list rather than an exception.
 */
package kz.albevo.cdnmanager.data.datasource

import android.graphics.Bitmap

import kz.albevo.cdnmanager.data.model.BitmapRequest
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request
import kz.albevo.network.request.StringRequest
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.isEmpty
import kz.albevo.sdk.util.extension.toURISafely

import org.json.JSONArray
import org.json.JSONException

private const val TAG = "DefaultCdnNetworkDataSource"

internal class DefaultCdnNetworkDataSource(
    private val networkManager: NetworkManager
) : CdnNetworkDataSource {

    /**
     * Milliseconds that downloading and decoding the file took, or null when it failed.
     */
    override fun getValidResponseTime(srcUrl: String): Long? {
        val startTime = System.currentTimeMillis()
        // A failed request returns null here, so callers never get a time for a download that did
        // not finish.
        getBitmapFromCdn(srcUrl) ?: return null
        // Example: a start of 1000 ms and an end of 1250 ms gives 250.
        return System.currentTimeMillis() - startTime
    }

    private fun getBitmapFromCdn(srcUrl: String): Bitmap? {
        val request = getBitmapRequest(srcUrl)
        // When the URL cannot be turned into a URI, no request is sent and null is returned.
        request?.let { bitmapRequest ->
            val response = try {
                networkManager.execute(bitmapRequest)
            } catch (e: NoConnectionException) {
                Logger.w(TAG, e.localizedMessage)
                Response<Bitmap?>(e)
            } catch (e: AuthenticationException) {
                Logger.e(TAG, e.localizedMessage)
                Response<Bitmap?>(e)
            } catch (e: NotFoundException) {
                Logger.e(TAG, e.localizedMessage)
                Response<Bitmap?>(e)
            } catch (e: ServerResponseException) {
                // Not-modified responses are wrapped without being logged as errors.
                if (!e.isNotModified) {
                    Logger.e(TAG, e.localizedMessage, e)
                }
                Response<Bitmap?>(e)
            }
            // The result of the wrapped response is returned as it is, including after a caught
            // failure.
            return response.result
        }
        return null
    }

    override fun getCdnList(srcUrl: String): List<String> {
        return try {
            val request = getStringRequest(srcUrl)
            val response = try {
                networkManager.execute(request)
            } catch (e: NoConnectionException) {
                Logger.w(TAG, e.localizedMessage)
                Response<String?>(e)
            } catch (e: AuthenticationException) {
                Logger.e(TAG, e.localizedMessage)
                Response<String?>(e)
            } catch (e: NotFoundException) {
                Logger.e(TAG, e.localizedMessage)
                Response<String?>(e)
            } catch (e: ServerResponseException) {
                if (!e.isNotModified) {
                    Logger.e(TAG, e.localizedMessage, e)
                }
                Response<String?>(e)
            }

            // Any exception carried by the response, including those wrapped above, turns into an
            // empty list.
            if (response.exception != null) {
                Logger.e(TAG, response.exception.localizedMessage, response.exception)
                return emptyList()
            }
            return getCdnListFromJsonString(response.result)
        } catch (e: JSONException) {
            Logger.e(TAG, e.localizedMessage, e)
            return emptyList()
        }
    }

    // Private methods
    private fun getBitmapRequest(srcUrl: String): BitmapRequest? {
        val uri = srcUrl.toURISafely()
        if (uri.isEmpty()) {
            Logger.e(TAG, "Can not create URI for srcUrl: $srcUrl")
            return null
        }
        // Only the URI's path and host reach the request.
        val request = BitmapRequest(Request.Method.GET, uri.path)
        // With caching off, each call goes to the network, so the timing reflects a real download.
        request.setShouldCache(false)
        request.host = uri.host
        return request
    }

    private fun getStringRequest(srcUrl: String): StringRequest {
        val uri = srcUrl.toURISafely()
        val request = StringRequest(Request.Method.GET, uri.path)
        request.setShouldCache(false)
        request.host = uri.host
        return request
    }

    @Throws(JSONException::class)
    private fun getCdnListFromJsonString(jsonString: String?): List<String> {
        // A null body gives an empty list instead of a parse error.
        if (jsonString != null) {
            val jsonArray = JSONArray(jsonString)
            return if (jsonArray.length() == 0) {
                emptyList()
            } else jsonToList(jsonArray)
        }
        return emptyList()
    }

    @Throws(JSONException::class)
    private fun jsonToList(jsonArray: JSONArray): List<String> {
        val stringList = mutableListOf<String>()
        val length = jsonArray.length()
        // Keeps the order of the JSON array, so index 0 stays first in the list.
        for (i in 0 until length) {
            stringList.add(jsonArray.getString(i))
        }
        return stringList
    }
}
