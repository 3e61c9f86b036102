/*
 * Builds the phone input bottom sheet and stores its arguments, the optional custom title and the
 * confirmation type, under fixed string keys.
 */
package kz.albevo.phone_confirmation.input_phone.presentation

import android.os.Bundle

import java.io.Serializable

import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType

internal class InputPhoneBottomSheetRouter {

    fun createInputPhoneDialogFragment(
        phoneConfirmationType: PhoneConfirmationType,
        customDialogTitle: String? = null
    ): ExpandedBottomSheetDialogFragment {
        return InputPhoneBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putString("DIALOG_TITLE", customDialogTitle)
                // The cast throws ClassCastException if the given PhoneConfirmationType subtype
                // does not implement Serializable.
                putSerializable("PHONE_CONFIRMATION_TYPE", phoneConfirmationType as Serializable)
            }
        }
    }

}
