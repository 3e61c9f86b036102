/*
 * Data source that unpacks PriceAnalyticsSaveData into the five form fields of the save endpoint
 * and runs the call synchronously, wrapping the reply or any exception in a Response.
 */
package uz.avtoelon.cabinet.data

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.domain.model.PriceAnalyticsSaveData
import uz.avtoelon.extensions.asNewResponse

class UserAdvertPriceAnalyticsSaveDataSource(private val apiClient: UserAdvertPriceAnalyticsSaveApiService) {

    fun savePrice(data: PriceAnalyticsSaveData): Response<Unit, Exception> {
        return try {
            // The arguments are positional and must keep the service's order: categoryId,
            // advertId, price, currency, archiveReason.
            val response = apiClient.save(
                data.categoryId,
                data.advertId,
                data.price,
                data.currency,
                data.archiveReason
            ).execute()
            // execute() above blocks the caller. Any exception from it or from the conversion is
            // caught below as Response.Error.
            response.asNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
