/*
 * Reads the Google advertising ID through a client that must be started before its info is read
 * and is finished afterwards; each failure becomes an error response.
 */
package uz.torvilio.devsettings.data

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kz.albevo.devoptions.identifiers.domain.repository.GoogleAdvertisingIDRepository
import kz.albevo.sdk.util.model.Response

class AvtoelonGoogleAdvertisingIDRepository(private val advertisingIdClient: AdvertisingIdClient): GoogleAdvertisingIDRepository {
    override fun getGoogleAdvertisingID(): Response<String, Exception> {
        try {
            advertisingIdClient.start()
        } catch (e: Exception) {
            return Response.Error(e)
        }
        val id = try {
            val advertisingIdInfo = advertisingIdClient.info
            advertisingIdInfo.id
        } catch (e: Exception) {
            return Response.Error(e)
        } finally {
            // Runs on both success and failure of the read, so a started client is finished.
            advertisingIdClient.finish()
        }
        // A null ID becomes an error instead of a success.
        return id?.let { Response.Success(id) } ?: Response.Error(Exception("No Google Advertising ID available"))
    }
}
