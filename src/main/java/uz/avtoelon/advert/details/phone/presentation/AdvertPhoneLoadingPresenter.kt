/*
 * Outcomes a phone-loading use case reports; AdvertPhoneViewModel implements them and turns each
 * into a State for the dialog.
 */
package uz.avtoelon.advert.details.phone.presentation

import kz.albevo.authentication.domain.model.SafetyType

interface AdvertPhoneLoadingPresenter {

    fun onPhonesLoaded(phones: List<String>)

    fun onUnknownError(message: String?, couldRetry: Boolean)

    fun onNoConnectionError()

    fun onNeedVerification(verificationType: SafetyType)

    fun onAdvertNotFoundError(message: String?, couldRetry: Boolean)

}
