/*
 * Builds the header map for InterceptorWrapper. When stored credentials hold a token, it goes
 * under X-AUTH-TOKEN; otherwise the map is empty. Storage is read on every call, so a changed
 * token applies at once.
 */
package uz.avtoelon.util

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.interceptor.InterceptorWrapper

private const val X_AUTH_TOKEN = "X-AUTH-TOKEN"

open class XAuthTokenHeaderInterceptor(
    private val credentialStorage: CredentialStorage
) : InterceptorWrapper() {

    override fun getHeaders(): Map<String, String> {
        return mutableMapOf<String, String>().also { list ->
            credentialStorage.read()?.token?.let {
                list[X_AUTH_TOKEN] = it
            }
        }
    }
}
