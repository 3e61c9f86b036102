/*
 * Builds the delete-card dialog with the card id stored in its arguments under the key that the
 * fragment reads back.
 */
package uz.avtoelon.paymentmethods.presentation.dialog

import androidx.core.os.bundleOf

const val DELETE_SAVED_CARD_ID = "delete_saved_card_id"

class DeleteSavedCardDialogRouter {
    fun createDialogFragment(cardId: Long): DeleteSavedCardDialogFragment =
        DeleteSavedCardDialogFragment().apply {
            arguments = bundleOf(DELETE_SAVED_CARD_ID to cardId)
        }
}
