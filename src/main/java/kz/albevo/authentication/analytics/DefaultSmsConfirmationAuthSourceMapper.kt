package kz.albevo.authentication.analytics

import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.authentication.sms.model.SmsConfirmationType

/**
 * The source of an Authentication confirmation; empty for every other type.
 */
class DefaultSmsConfirmationAuthSourceMapper : SmsConfirmationAuthSourceMapper {

    override fun getAuthSource(smsConfirmationType: SmsConfirmationType): String =
        (smsConfirmationType as? Authentication)?.authSource.orEmpty()
}
