/*
 * Declares the two ways to open sms confirmation, both chosen by a confirmation type: an intent
 * for a full screen, or a bottom-sheet dialog fragment.
 */
package kz.albevo.authentication.sms

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment

import kz.albevo.authentication.sms.model.SmsConfirmationType

interface ISmsConfirmationRouter {
    fun createIntentV2(context: Context,
                       smsConfirmationType: SmsConfirmationType,
                       shouldSkipSetupPasswordScreen: Boolean = false,
                       isSourceParameterNeeded: Boolean? = true): Intent

    fun createDialogFragment(smsConfirmationType: SmsConfirmationType? = null): DialogFragment
}
