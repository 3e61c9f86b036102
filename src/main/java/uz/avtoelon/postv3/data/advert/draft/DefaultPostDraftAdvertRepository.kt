/*
 * Loads one draft advert by storage id and advert id through the Retrofit data source and converts
 * its JSON body into an Advertisement, returning failures of the call as Response.Error.
 */
package uz.avtoelon.postv3.data.advert.draft

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.postv3.domain.repository.PostDraftAdvertRepository

class DefaultPostDraftAdvertRepository(
    private val postDraftAdvertDataSource: PostDraftAdvertDataSource,
    private val exceptionFactory: ExceptionFactory
) : PostDraftAdvertRepository {

    override fun getAdvert(storageId: String, advertId: Long): Response<Advertisement, Exception> {
        // execute runs the call synchronously and blocks the calling thread, and any exception
        // thrown while calling or converting the response becomes a Response.Error.
        val response: Response<JsonNode, Exception> = try {
            postDraftAdvertDataSource.getAdverts(storageId, advertId)
                .execute()
                .asNewResponse(exceptionFactory)
        } catch (exception: Exception) {
            Response.Error(exception)
        }

        // Parsing happens outside the try, so an exception from JsonAPIParser reaches the caller
        // instead of becoming a Response.Error.
        return when (response) {
            is Response.Success -> Response.Success(JsonAPIParser.parseAdvertisement(response.result))
            is Response.Error -> Response.Error(response.error)
        }
    }
}
