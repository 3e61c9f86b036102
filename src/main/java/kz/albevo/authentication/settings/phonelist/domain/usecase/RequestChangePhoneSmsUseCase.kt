/*
 * Sends the SMS request on the calling thread, maps the answer with GetInfoAuthResultMapper and
 * reports only through the presenter.
 */
package kz.albevo.authentication.settings.phonelist.domain.usecase

import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.password.change_password.auth_by_code.data.GetInfoAuthResultMapper
import kz.albevo.authentication.settings.phonelist.data.ChangePhoneNetworkDataSource

/**
 * Asks the server to send a code to the new phone; the presenter hears the code's length and
 * retry delay.
 */
class RequestChangePhoneSmsUseCase(
    private val dataSource: ChangePhoneNetworkDataSource,
    private val mapper: GetInfoAuthResultMapper = GetInfoAuthResultMapper()
) {

    fun execute(oldPhone: String, newPhone: String, isMainPhone: Boolean, presenter: RequestChangePhoneSmsPresenter) {
        try {
            // No status field is checked here. Any answer that the data source returns and the
            // mapper accepts counts as success.
            val result = mapper.map(dataSource.requestChangePhoneSms(oldPhone, newPhone, isMainPhone))
            presenter.onRequestChangePhoneSmsSuccess(
                oldPhone,
                newPhone,
                isMainPhone,
                CodeAuthInfo(LoginType.Phone, result.codeLength, result.retryAfterSeconds)
            )
        } catch (exception: Exception) {
            // A failed request or a mapping error lands here, and the presenter gets the exception
            // together with the three inputs.
            presenter.onRequestChangePhoneSmsError(exception, oldPhone, newPhone, isMainPhone)
        }
    }
}
