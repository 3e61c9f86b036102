/*
 * Creates the fraud warning bottom sheet with its arguments already set. Callers should use this
 * instead of constructing the dialog directly, so that the argument keys match.
 */
package kz.albevo.fraud.presentation

import androidx.core.os.bundleOf
import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen
import kz.albevo.fraud.presentation.ui.FraudMessageBottomSheetDialog

/**
 * Builds the fraud dialog with the argument keys that the dialog reads back.
 */
class FraudMessageBottomSheetDialogRouter {

    fun newInstance(
        phoneNumbers: List<String>,
        threadId: String?,
        sourceScreen: FraudMessageDialogSourceScreen?,
        advertId: Long?
    ): FraudMessageBottomSheetDialog {
        return FraudMessageBottomSheetDialog().apply {
            // Phone numbers are copied into an ArrayList, which a Bundle can store. The source
            // screen is stored by name and the advert id as a String; null values are put in as
            // null entries.
            arguments = bundleOf(
                "fraud_message_bottom_sheet_dialog_phone_numbers" to ArrayList(phoneNumbers),
                "fraud_message_bottom_sheet_dialog_thread_id" to threadId,
                "fraud_message_bottom_sheet_dialog_source_screen" to sourceScreen?.name,
                "fraud_message_bottom_sheet_dialog_advert_id" to advertId?.toString()
            )
        }
    }
}
