/*
 * Reads the Google advertising ID through AdvertisingIdClient and reports it as a Response. The
 * client is started first and its info is read after. An exception from either step, or an info
 * without an id, yields Response.Error; only a non-null id yields Response.Success.
 */
package uz.avtoelon.devsettings.data

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kz.albevo.devoptions.identifiers.domain.repository.GoogleAdvertisingIDRepository
import kz.albevo.sdk.util.model.Response

class AvtoelonGoogleAdvertisingIDRepository(
    private val advertisingIdClient: AdvertisingIdClient
): GoogleAdvertisingIDRepository {

    override fun getGoogleAdvertisingID(): Response<String, Exception> {
        try {
            // A failed start returns before info is read.
            advertisingIdClient.start()
        } catch (e: Exception) {
            return Response.Error(e)
        }

        val advertisingIdInfo = try {
            advertisingIdClient.info
        } catch (e: Exception) {
            return Response.Error(e)
        }
        val advertisingId = advertisingIdInfo.id
        return if (advertisingId != null) {
            Response.Success(advertisingId)
        } else {
            Response.Error(
                Exception("No Google Advertising ID available")
            )
        }
    }
}
