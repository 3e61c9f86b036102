/*
 * Returns the stored credential's token under X-AUTH-TOKEN, reading storage on each call. With no
 * stored credential or no token, the map is empty.
 */
package uz.torvilio.util

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.interceptor.InterceptorWrapper

open class XAuthTokenHeaderInterceptor(
    private val credentialStorage: CredentialStorage
) : InterceptorWrapper() {

    override fun getHeaders(): Map<String, String> = mutableMapOf<String, String>().apply {
        credentialStorage.read()?.token?.also { put(X_AUTH_TOKEN, it) }
    }
}
