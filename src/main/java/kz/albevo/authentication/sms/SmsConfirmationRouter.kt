/*
 * Builds the entry points: an intent for SmsConfirmationActivity carrying the type and flags as
 * extras, and an SmsConfirmationDialogFragment whose arguments hold only the type. createIntentV2
 * just forwards to createIntent, and @JvmOverloads makes createIntent callable from Java without
 * the defaulted flags.
 */
package kz.albevo.authentication.sms

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kz.albevo.authentication.sms.model.SmsConfirmationType

class SmsConfirmationRouter : ISmsConfirmationRouter {

    /**
     * @param smsConfirmationType тип экрана подверждения (см. документацию для [SmsConfirmationType])
     * @param shouldSkipSetupPasswordScreen Если true -
     * после входа/регистрации пользователь попадает сразу в приложение.
     * Если false - откроется окно установки пароля.
     * */
    @JvmOverloads
    fun createIntent(
        context: Context,
        smsConfirmationType: SmsConfirmationType,
        shouldSkipSetupPasswordScreen: Boolean = false,
        isSourceParameterNeeded: Boolean? = true
    ) =
        Intent(context, SmsConfirmationActivity::class.java).apply {
            putExtra(CONFIRMATION_TYPE_KEY, smsConfirmationType)
            putExtra(SHOULD_SKIP_SETUP_PASSWORD_SCREEN_KEY, shouldSkipSetupPasswordScreen)
            // A null isSourceParameterNeeded leaves the extra out, and the activity then reads
            // true; only an explicit false arrives as false.
            isSourceParameterNeeded?.let { putExtra(IS_SOURCE_PARAMETER_NEEDED, isSourceParameterNeeded) }
        }

    override fun createIntentV2(
        context: Context,
        smsConfirmationType: SmsConfirmationType,
        shouldSkipSetupPasswordScreen: Boolean,
        isSourceParameterNeeded: Boolean?
    ) = createIntent(context, smsConfirmationType, shouldSkipSetupPasswordScreen, isSourceParameterNeeded)

    override fun createDialogFragment(smsConfirmationType: SmsConfirmationType?) =
        SmsConfirmationDialogFragment().apply {
            arguments = Bundle().apply {
                // No flags are passed; the fragment sets both to true itself.
                putParcelable(CONFIRMATION_TYPE_KEY, smsConfirmationType)
            }
        }
}
