/*
 * Exposes values for NPS request headers; each getter reads its source on every access, so the
 * token follows the currently stored credentials.
 */
package uz.avtoelon.nps.presentation

import android.os.Build
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.InstallationId

private const val ANDROID_PLATFORM = "android"

class NpsCredentialsProvider(
    private val credentialStorage: CredentialStorage
) {

    val appPlatformVersionHeader: String
        get() = Build.VERSION.RELEASE

    /**
     * Null when credentialStorage.read() returns null.
     */
    val xAuthToken: String?
        get() = credentialStorage.read()?.token

    val xPhoneIdHeader: String
        get() = InstallationId.getInstance().phoneId

    val appPlatformHeader: String
        get() = ANDROID_PLATFORM
}
