/*
 * Parcelable confirmation type carrying a login, its login type, the code length, and retry
 * seconds, which is the only mutable field.
 */
package kz.albevo.authentication.sms.model

import kotlinx.parcelize.Parcelize

import kz.albevo.authentication.domain.model.LoginType

@Parcelize
data class Authentication(
    val login: String,
    val loginType: LoginType,
    val requiredCodeLength: Int,
    var nextRetrySeconds: Int,
    val isCodeAuth: Boolean = false,
    val authSource: String? = null
) : SmsConfirmationType()
