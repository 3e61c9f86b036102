package kz.albevo.authentication.settings.phonelist.data

import kz.albevo.authentication.password.change_password.auth_by_code.data.model.ApiGetInfoAuthResult
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListConfigData
import retrofit2.Call

/**
 * Paths used when the host app's PhoneListConfigData gives none (the app passes its defaults).
 * Nothing in the tree names these endpoints: they are this project's reading.
 */
private const val DEFAULT_CHANGE_PHONE_SMS_PATH = "/changePhone/sendSms.json"
private const val DEFAULT_CONFIRM_CHANGE_PHONE_PATH = "/changePhone/confirm.json"

/**
 * Runs the phone change requests; a failed answer becomes a [ChangePhoneException].
 */
class ChangePhoneNetworkDataSource(
    private val apiClient: ChangePhoneApiClient,
    private val configData: PhoneListConfigData
) {

    fun requestChangePhoneSms(oldPhone: String, newPhone: String, isMainPhone: Boolean): ApiGetInfoAuthResult =
        execute(apiClient.requestChangePhoneSms(configData.changePhoneSmsPostApiPath ?: DEFAULT_CHANGE_PHONE_SMS_PATH, oldPhone, newPhone, isMainPhone))

    fun confirmChangePhone(oldPhone: String, newPhone: String, code: String, isMainPhone: Boolean): ApiGetInfoAuthResult =
        execute(apiClient.confirmChangePhone(configData.confirmChangePhoneApiPath ?: DEFAULT_CONFIRM_CHANGE_PHONE_PATH, oldPhone, newPhone, code, isMainPhone))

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
