/*
 * Builds request headers from the injected InstallationId, sending its phone id under X-PHONE-ID
 * and its advertising id under gaid. Both values are read again on every getHeaders call, so later
 * changes to them show up in the headers.
 */
package kz.albevo.sdk.interceptor

import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.network.model.InstallationId

class InstallationInterceptor(private val installationId: InstallationId) : InterceptorWrapper() {

    override fun getHeaders(): Map<String, String> {
        val logInstallationIdData: MutableMap<String, String?> = hashMapOf(
            X_PHONE_ID to (installationId.phoneId),
            GOOGLE_ADS_ID_KEY to (installationId.googleAdvertisingId)
        )
        val tempHeaders: MutableMap<String, String> = mutableMapOf()
        // A null id becomes an empty string instead of being dropped, so both header keys are
        // always present.
        logInstallationIdData.forEach { (key, value) ->
            tempHeaders[key] = value ?: ""
        }

        return tempHeaders
    }
}

private const val X_PHONE_ID = "X-PHONE-ID"
private const val GOOGLE_ADS_ID_KEY = "gaid"
