package kz.albevo.authentication.presentation

import androidx.fragment.app.DialogFragment
import kz.albevo.phone_confirmation.input_phone.presentation.InputPhoneBottomSheetRouter
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType

/**
 * Opens the sheet where another phone number is entered and then confirmed by SMS.
 */
internal class ConfirmPhoneBottomSheetDialogRouter {

    fun createDialog(): DialogFragment =
        InputPhoneBottomSheetRouter().createInputPhoneDialogFragment(PhoneConfirmationType.AddNumber)
}
