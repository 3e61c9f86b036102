/*
 * Loads an advert's phone numbers through the repository and reports the outcome to the given
 * presenter instead of returning it. Exceptions thrown by the repository are turned into
 * Response.Error, so thrown failures and returned errors go through the same branching. Successful
 * responses are routed by their AdvertPhoneResponse subtype. Verification types are converted to
 * SafetyType before they reach the presenter.
 */
package uz.avtoelon.advert.details.phone.domain

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneResponse
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneVerificationType
import uz.avtoelon.advert.details.phone.domain.repositories.AdvertPhoneRepository
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneLoadingPresenter

class AdvertPhoneLoadingUseCase(
  private val advertPhoneRepository: AdvertPhoneRepository
) {

  fun loadPhoneNumbers(
    advertId: Long,
    userId: Long,
    integrityToken: String?,
    reCaptchaToken: String?,
    presenter: AdvertPhoneLoadingPresenter
  ) {
    // The exception is wrapped rather than propagated, so a repository failure still ends in a
    // presenter error callback.
    val result = try {
      advertPhoneRepository.getAdvertPhone(advertId, userId, integrityToken, reCaptchaToken)
    } catch (e: Exception) {
      Response.Error(e)
    }
    when (result) {
      is Response.Success -> processSuccessCase(result.result, presenter)
      is Response.Error -> processErrorCase(result.error, presenter)
    }
  }

  private fun processSuccessCase(
    advertPhoneResponse: AdvertPhoneResponse,
    presenter: AdvertPhoneLoadingPresenter
  ) {
    when (advertPhoneResponse) {
      is AdvertPhoneResponse.PhonesLoaded -> {
        presenter.onPhonesLoaded(advertPhoneResponse.phones)
      }
      is AdvertPhoneResponse.NeedVerification -> {
        // The presenter receives the authentication SafetyType, not the domain verification enum.
        presenter.onNeedVerification(mapVerificationTypeToSafetyType(advertPhoneResponse.type))
      }
      is AdvertPhoneResponse.Error -> {
        presenter.onUnknownError(advertPhoneResponse.message, advertPhoneResponse.couldRetry)
      }
    }
  }

  /**
   * Network-level exceptions all become the no-connection callback. NotFoundException passes its
   * message with retry disabled. Anything else becomes an unknown error with no message and retry
   * allowed.
   */
  private fun processErrorCase(error: Exception, presenter: AdvertPhoneLoadingPresenter) {
    when (error) {
      is NoConnectionException,
      is UnknownHostException,
      is SocketTimeoutException,
      is ConnectException -> {
        presenter.onNoConnectionError()
      }
      is NotFoundException -> presenter.onAdvertNotFoundError(error.message, false)
      else -> presenter.onUnknownError(null, true)
    }
  }

  private fun mapVerificationTypeToSafetyType(type: AdvertPhoneVerificationType): SafetyType {
    return when (type) {
      AdvertPhoneVerificationType.PLAYINTEGRITY -> SafetyType.HiddenCheck
      AdvertPhoneVerificationType.RECAPTCHA -> SafetyType.Recaptcha
      else -> return SafetyType.Recaptcha
    }
  }
}
