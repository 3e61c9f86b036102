/*
 * Provides what InterceptorWrapper adds to each payment API call: appId and appKey as query
 * parameters through getHttpUrl, and a header map from getHeaders. The locale and the stored
 * credential are read again on every call, so a language change or a sign-in applies from the next
 * request on.
 */
package kz.albevo.payments.data.network

import java.util.Locale
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.data.HEADER_X_APP_LANG
import kz.albevo.network.data.HEADER_X_APP_PLATFORM
import kz.albevo.network.data.HEADER_X_APP_VERSION
import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import okhttp3.HttpUrl

/**
 * Signs every payment API request with the app's id and key and tells the server the app, its
 * store, the language, the device and, when someone is signed in, the user's token.
 */
class PaymentsApiInterceptor(
    private val appVersion: String,
    private val appPlatform: String,
    private val appKey: String,
    private val appId: String,
    private val appStore: String,
    private val credentialStorage: CredentialStorage,
    private val localeRepository: LocaleRepository,
    private val installationId: InstallationId
) : InterceptorWrapper() {

    /**
     * OkHttp's setQueryParameter removes any value already in the url first, so each key appears
     * only once.
     */
    override fun getHttpUrl(urlBuilder: HttpUrl.Builder): HttpUrl? = urlBuilder
        .setQueryParameter(APP_ID_QUERY, appId)
        .setQueryParameter(APP_KEY_QUERY, appKey)
        .build()

    override fun getHeaders(): Map<String, String> = buildMap {
        put(HEADER_X_APP_VERSION, appVersion)
        put(HEADER_X_APP_PLATFORM, appPlatform)
        put(APP_STORE_HEADER, appStore)
        // The language code is lowercased with the root locale so the result does not depend on
        // the device's locale; for example, "RU" becomes "ru".
        put(HEADER_X_APP_LANG, localeRepository.readLocale().language.lowercase(Locale.ROOT))
        // A header whose value is absent is left out rather than sent empty.
        installationId.phoneId?.let { put(PHONE_ID_HEADER, it) }
        credentialStorage.read()?.let { put(AUTH_TOKEN_HEADER, it.token) }
    }
}

private const val APP_ID_QUERY = "appId"
private const val APP_KEY_QUERY = "appKey"
private const val APP_STORE_HEADER = "x-app-store"
private const val PHONE_ID_HEADER = "X-PHONE-ID"
private const val AUTH_TOKEN_HEADER = "X-AUTH-TOKEN"
