/*
 * Fetches the claims filed on one advert through the API client and wraps the outcome in a
 * Response instead of letting an exception escape.
 */
package uz.avtoelon.claims.list.data

import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.claims.list.domain.ClaimsListRepository
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.model.Claim

private val TAG = Logger.makeLogTag("DefaultClaimsListRepository")

internal class DefaultClaimsListRepository(
    private val apiClient: AvtoelonApiClient
) : ClaimsListRepository {

    override fun loadClaimsList(advertId: Long): Response<List<Claim>, Exception> {
        try {
            val claims = apiClient
                .getClaims(advertId)
                .result
                ?: emptyList()
            return Response.Success(claims)
        } catch (exception: Exception) {
            // The error is logged only when it has a localized message. Either way, it is returned
            // as Error rather than rethrown.
            exception.localizedMessage?.let { Logger.e(TAG, it) }
            return Response.Error(exception)
        }
    }
}
