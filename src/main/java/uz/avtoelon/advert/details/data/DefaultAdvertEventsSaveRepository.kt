/*
 * Sends one advert event through the data source and turns the outcome into a Response. The call
 * counts as a success when execute() returns without throwing. A Jackson parse failure is
 * rewrapped as an IllegalArgumentException carrying the parser message. Any other exception is
 * returned as the error unchanged.
 */
package uz.avtoelon.advert.details.data

import com.fasterxml.jackson.core.JsonParseException

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository

class DefaultAdvertEventsSaveRepository(
    private val dataSource: AdvertEventsSaveDataSource
) : AdvertEventsSaveRepository {
    override fun saveAdvertEvent(advertId: Long, event: String, catId: Long): Response<Unit, Exception> {
        return try {
            // The returned body is never read, so only an exception from execute() leads to an
            // error result.
            dataSource.saveAdvertEvent(advertId, event, catId).execute()
            Response.successUnit
        } catch (throwable: Exception) {
            if (throwable is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${throwable.message}"))
            } else {
                Response.Error(throwable)
            }
        }
    }
}
