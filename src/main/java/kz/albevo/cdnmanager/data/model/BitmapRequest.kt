/*
 * Turns a network response body into a Bitmap with BitmapFactory. A null response, a missing or
 * empty body, and bytes that cannot be decoded all give the same failed Response.
 */
package kz.albevo.cdnmanager.data.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.Request

internal class BitmapRequest(method: Request.Method, path: String) : Request<Bitmap>(method, path) {

    /**
     * The cause is not recorded, so callers cannot tell an empty body from undecodable bytes.
     */
    private fun getFailedResponse() = Response<Bitmap>(Exception("cant't parse bitmap"))

    override fun parseNetworkResponse(response: NetworkResponse?): Response<Bitmap> {
        val bytes = response?.data

        return if (bytes != null && bytes.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

            // decodeByteArray returns null when the bytes are not a decodable image.
            if (bitmap != null) Response(bitmap) else getFailedResponse()
        } else {
            getFailedResponse()
        }
    }
}
