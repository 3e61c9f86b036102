package kz.albevo.authentication.analytics

import kz.albevo.authentication.sms.model.SmsConfirmationType

/**
 * Names the sign-in source reported for a confirmation type.
 */
interface SmsConfirmationAuthSourceMapper {
    fun getAuthSource(smsConfirmationType: SmsConfirmationType): String
}
