package uz.avtoelon.message.prolong.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.message.prolong.data.model.ApiFavoriteSearchResponse

class SearchSubscriptionProlongExceptionFactory(
    private val resourceManager: ResourceManager,
    private val objectMapper: ObjectMapper
) : RetrofitExceptionFactory(resourceManager) {
    override fun createException(statusCode: Int?, message: String?): ResponseError {
        return when(statusCode) {
            404 -> {
                // Only 404 bodies are parsed, as ApiFavoriteSearchResponse, so the server's
                // message reaches NotFoundError; a body that is null or not that shape falls back
                // to the default handling.
                try {
                    val response = objectMapper.readValue(message, ApiFavoriteSearchResponse::class.java)
                    ResponseError.NotFoundError(response.message)
                } catch (ex: Exception) {
                    super.createException(statusCode, message)
                }
            }
            else -> super.createException(statusCode, message)
        }
    }
}
