/*
 * Decides what the seller-contacts screen shows. Numbers the caller already has are shown at once.
 * Otherwise, with an advert id, the repository is queried after onStartLongWork. Its result then
 * goes to exactly one of onShowError, onShowCaptcha or onShowPhones.
 */
package kz.albevo.fraud.domain

import kz.albevo.fraud.domain.model.AdvertPhones
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

private const val EMPTY_STRING = ""

class ShowSellerContactsUseCase(
    private val advertPhonesRepository: AdvertPhonesRepository
) {

    fun execute(
        advertId: Long?,
        phoneNumbers: List<String>,
        presenter: SellerContactsPresenter,
        captchaToken: String?
    ) {
        // Known numbers skip the repository; they are wrapped with captcha off and blank title and
        // text.
        if (phoneNumbers.isNotEmpty()) {
           presenter.onShowPhones(AdvertPhones(phoneNumbers, false, EMPTY_STRING, EMPTY_STRING))
            return
        }
        if (advertId == null) {
            presenter.onShowError(ResponseError.NotFoundError("advert id is null"))
            return
        }

        presenter.onStartLongWork()

        // Blocking call on the caller's thread; execute returns only after the repository does.
        val response = advertPhonesRepository.getAdvertPhones(advertId, captchaToken)

        if (response is Response.Error) {
            presenter.onShowError(response.error)
            return
        }

        val success = response as Response.Success<AdvertPhones>
        // When a captcha is required, the captcha is shown in place of any phones the result
        // carries.
        if (success.result.isCaptchaRequired) {
            presenter.onShowCaptcha()
        } else {
            presenter.onShowPhones(success.result)
        }
    }

}
