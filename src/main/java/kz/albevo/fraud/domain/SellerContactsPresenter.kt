/*
 * Callbacks that show phones, a progress state, a captcha prompt or an error on screen.
 */
package kz.albevo.fraud.domain

import kz.albevo.fraud.domain.model.AdvertPhones
import kz.albevo.network.exception.ResponseError

interface SellerContactsPresenter {

    fun onShowPhones(phones: AdvertPhones)

    fun onStartLongWork()

    fun onShowCaptcha()

    fun onShowError(error: ResponseError)
}
