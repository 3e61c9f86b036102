package uz.avtoelon.data.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.api.DefaultUserApiClient
import kz.albevo.network.NetworkManager
import kz.albevo.sdk.util.Logger
import uz.avtoelon.data.model.AvtoelonApiUser

class AvtoelonUserApiClient(
    private val networkManager: NetworkManager,
    private val objectMapper: ObjectMapper
): DefaultUserApiClient<AvtoelonApiUser>(networkManager) {

    /**
     * Преобразовать JSON в пользователя API
     */
    override fun parseApiUser(value: JsonNode): AvtoelonApiUser? = try {
        // convertValue reports mapping failures as IllegalArgumentException; these are logged with
        // the raw JSON and become null, while other exceptions still propagate.
        objectMapper.convertValue(value, AvtoelonApiUser::class.java)
    } catch (exception: IllegalArgumentException) {
        Logger.e(TAG, "Failed to parse following AvtoelonApiUser value:\n$value", exception)
        null
    }
}
