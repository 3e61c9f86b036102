/*
 * Fetches preset top-up amounts from the remote source synchronously and converts the result into
 * the domain response. Errors pass through unchanged, and a missing list becomes an empty one.
 */
package uz.avtoelon.balancetopup.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.balancetopup.domain.BalanceTopUpPriceOptionsRepository
import uz.avtoelon.balancetopup.domain.model.BalanceTopUpPriceOptionsData
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory

class DefaultBalanceTopUpPriceOptionsRepository(
    private val dataSource: BalanceTopUpPriceOptionsDataSource,
    private val exceptionFactory: ExceptionFactory
) : BalanceTopUpPriceOptionsRepository {

    override fun getPriceOptionsData(): Response<BalanceTopUpPriceOptionsData, Exception> =
        when (
            val response = dataSource.getPriceOptions().executeSafely().asNewResponse(exceptionFactory)
        ) {
            is Response.Success -> {
                // A null list becomes empty here, so the use case's emptiness check falls back to
                // the local options in both cases.
                val priceOptions =
                    response.result.priceOptions ?: emptyList()
                Response.Success(BalanceTopUpPriceOptionsData(priceOptions))
            }
            is Response.Error -> Response.Error(response.error)
        }
}
