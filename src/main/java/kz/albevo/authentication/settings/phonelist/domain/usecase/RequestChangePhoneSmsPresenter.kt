/*
 * Gets the SMS request's outcome. Both callbacks echo the old phone, new phone and main flag given
 * to the use case, and success adds the code details.
 */
package kz.albevo.authentication.settings.phonelist.domain.usecase

import kz.albevo.authentication.domain.model.CodeAuthInfo

interface RequestChangePhoneSmsPresenter {

    fun onRequestChangePhoneSmsSuccess(oldPhone: String, newPhone: String, isMainPhone: Boolean, codeAuthInfo: CodeAuthInfo)

    fun onRequestChangePhoneSmsError(exception: Exception, oldPhone: String, newPhone: String, isMainPhone: Boolean)
}
