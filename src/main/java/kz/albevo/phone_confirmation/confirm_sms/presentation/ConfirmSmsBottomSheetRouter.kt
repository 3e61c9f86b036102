/*
 * Builds the SMS confirmation bottom sheet and passes it the confirmation view data and the
 * confirmation type through its arguments Bundle, so both values stay with the fragment when it is
 * recreated.
 */
package kz.albevo.phone_confirmation.confirm_sms.presentation

import android.os.Bundle
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType

class ConfirmSmsBottomSheetRouter {
    fun createDialog(
        smsConfirmationData: ConfirmSmsViewData,
        phoneConfirmationType: PhoneConfirmationType
    ): ExpandedBottomSheetDialogFragment {
        val dialog = ConfirmSmsBottomSheetDialog()
        val args = Bundle().apply {
            // These literal keys are the only link to the code that reads the arguments back, so
            // renaming either one here breaks that lookup.
            putSerializable("SMS_CONFIRM_VIEW_DATA", smsConfirmationData)
            putSerializable("PHONE_CONFIRMATION_TYPE", phoneConfirmationType)
        }
        dialog.arguments = args
        return dialog
    }
}
