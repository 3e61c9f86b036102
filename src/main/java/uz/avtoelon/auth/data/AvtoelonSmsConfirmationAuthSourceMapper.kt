/*
 * Maps an SMS confirmation to its auth source: the authSource of an Authentication, or an empty
 * string for other types or a null source.
 */
package uz.avtoelon.auth.data

import kz.albevo.authentication.analytics.SmsConfirmationAuthSourceMapper
import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.authentication.sms.model.SmsConfirmationType

class AvtoelonSmsConfirmationAuthSourceMapper : SmsConfirmationAuthSourceMapper {

    override fun getAuthSource(smsConfirmationType: SmsConfirmationType): String {
        return (smsConfirmationType as? Authentication)?.authSource ?: ""
    }
}
