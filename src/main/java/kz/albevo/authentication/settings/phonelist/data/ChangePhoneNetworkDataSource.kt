package kz.albevo.authentication.settings.phonelist.data

import kz.albevo.authentication.password.change_password.auth_by_code.data.model.ApiGetInfoAuthResult
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListConfigData
import retrofit2.Call

/**
 * Runs the phone change requests; a failed answer becomes a [ChangePhoneException].
 */
class ChangePhoneNetworkDataSource(
    private val apiClient: ChangePhoneApiClient,
    private val configData: PhoneListConfigData
) {

    fun requestChangePhoneSms(oldPhone: String, newPhone: String, isMainPhone: Boolean): ApiGetInfoAuthResult =
        execute(apiClient.requestChangePhoneSms(requirePath(configData.changePhoneSmsPostApiPath), oldPhone, newPhone, isMainPhone))

    fun confirmChangePhone(oldPhone: String, newPhone: String, code: String, isMainPhone: Boolean): ApiGetInfoAuthResult =
        execute(apiClient.confirmChangePhone(requirePath(configData.confirmChangePhoneApiPath), oldPhone, newPhone, code, isMainPhone))

    private fun requirePath(path: String?): String =
        path ?: throw ChangePhoneException.ApiError(message = "No phone change path configured")

    private fun execute(call: Call<ApiGetInfoAuthResult>): ApiGetInfoAuthResult {
        val response = try {
            call.execute()
        } catch (exception: Exception) {
            throw ChangePhoneException.NetworkError(message = exception.localizedMessage)
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw ChangePhoneException.ApiError(message = response.errorBody()?.string() ?: response.message(), code = response.code())
        }
        return body
    }
}
