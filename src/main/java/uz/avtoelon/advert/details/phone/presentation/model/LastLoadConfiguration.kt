/*
 * The safety tokens of the latest phone load, kept so a retry can send them again.
 */
package uz.avtoelon.advert.details.phone.presentation.model

import kz.albevo.authentication.domain.model.SafetyTokenData

data class LastLoadConfiguration(
    val integrityTokenData: SafetyTokenData.HiddenCheck?,
    val reCaptchaTokenData: SafetyTokenData.Recaptcha?,
)
