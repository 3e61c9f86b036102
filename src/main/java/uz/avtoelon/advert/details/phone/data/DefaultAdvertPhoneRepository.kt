/*
 * Fetches an advert's phones and remembers adverts the server reported missing. A call first
 * checks NoSuchAdvertLocalDataSource, then runs the Retrofit call, and on success parses the body
 * with Jackson and maps it. A NotFoundException error adds the id to that source, so later calls
 * skip the network.
 */
package uz.avtoelon.advert.details.phone.data

import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.phone.data.model.ApiAdvertPhoneResponse
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneResponse
import uz.avtoelon.advert.details.phone.domain.repositories.AdvertPhoneRepository
import uz.avtoelon.extensions.asNewResponse
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.network.ExceptionFactory

class DefaultAdvertPhoneRepository(
    private val advertPhoneDataSource: AdvertPhoneDataSource,
    private val noSuchAdvertLocalDataSource: NoSuchAdvertLocalDataSource,
    private val mapper: ApiAdvertPhoneResponseMapper,
    private val exceptionFactory: ExceptionFactory,
    private val objectMapper: ObjectMapper,
) : AdvertPhoneRepository {

    @Throws(IOException::class)
    override fun getAdvertPhone(
        advertId: Long,
        userId: Long,
        integrityToken: String?,
        reCaptchaToken: String?,
    ): Response<AdvertPhoneResponse, Exception> {
        // объявление уже было не найдено ранее — повторно не запрашиваем
        if (noSuchAdvertLocalDataSource.hasAdvertId(advertId)) {
            // The error is built from code 404 by the same exceptionFactory that asNewResponse
            // uses.
            val notFoundException = exceptionFactory.createException(ADVERT_NOT_FOUND_ERROR_CODE)
            return Response.Error(notFoundException)
        }

        val response = advertPhoneDataSource
            .getPhones(advertId, userId, integrityToken, reCaptchaToken)
            .executeSafely()
            .asNewResponse(exceptionFactory)

        return when (response) {
            is Response.Success -> {
                // string() reads the whole body into memory and consumes it, so the body can be
                // read only once.
                val body = response.result.string()
                // Malformed JSON throws a Jackson exception, which is an IOException subtype,
                // instead of returning Response.Error; the mapper also throws on a reply with no
                // phones, verification or error.
                val advertPhone = objectMapper.readValue(body, ApiAdvertPhoneResponse::class.java)
                Response.Success(mapper.map(advertPhone))
            }
            is Response.Error -> {
                // Any other error leaves the id uncached, so the next call asks the server again.
                if (response.error is NotFoundException) {
                    noSuchAdvertLocalDataSource.addAdvertId(advertId)
                }
                Response.Error(response.error)
            }
        }
    }
}

private const val ADVERT_NOT_FOUND_ERROR_CODE = 404
