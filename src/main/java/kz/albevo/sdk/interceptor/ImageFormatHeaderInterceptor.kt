/*
 * Returns the same single header on every call, setting APP-PHOTO-FORMAT to webp.
 */
package kz.albevo.sdk.interceptor

import kz.albevo.network.interceptor.InterceptorWrapper

class ImageFormatHeaderInterceptor : InterceptorWrapper() {
    override fun getHeaders(): Map<String, String> = mapOf(
        APP_PHOTO_FORMAT to WEBP_IMAGE_FORMAT
    )
}

private const val APP_PHOTO_FORMAT = "APP-PHOTO-FORMAT"
private const val WEBP_IMAGE_FORMAT = "webp"
