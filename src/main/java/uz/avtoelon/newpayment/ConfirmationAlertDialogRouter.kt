/*
 * Builds a ConfirmationAlertDialog for a PaymentConfirmation, taking its title from
 * ConfirmationDialogTitleMapper and its message from ConfirmationDialogMessageMapper, with both
 * read from the given Resources. The dialog is returned unshown, so the caller decides when to
 * call show().
 */
package uz.avtoelon.newpayment

import android.content.Context
import android.content.res.Resources
import android.view.View

import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogMessageMapper
import uz.avtoelon.newpayment.data.mapper.ConfirmationDialogTitleMapper
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation

/**
 * Роутер диалогов подтверждения покупки услуг / платного промо к объявлению
 */
class ConfirmationAlertDialogRouter(
    private val titleMapper: ConfirmationDialogTitleMapper,
    private val messageMapper: ConfirmationDialogMessageMapper,
) {

    /**
     * context hosts the dialog, while resources only feeds the mappers. The two listeners pass
     * through unchanged.
     */
    fun createConfirmationAlertDialogWithConformation(
        context: Context,
        confirmation: PaymentConfirmation,
        resources: Resources,
        onApprove: View.OnClickListener,
        onCancel: View.OnClickListener
    ): ConfirmationAlertDialog {
        // Both texts are resolved before construction, so a mapper failure throws here and no
        // dialog is created.
        val title = getConfirmationServiceTitle(confirmation, resources)
        val message = getConfirmationServiceMessage(confirmation, resources)

        return ConfirmationAlertDialog(
            context = context,
            title = title,
            message = message,
            onApprove = onApprove,
            onCancel = onCancel
        )
    }

    private fun getConfirmationServiceTitle(
        result: PaymentConfirmation,
        resources: Resources,
    ): String {
        return titleMapper.mapServiceTitle(result, resources)
    }

    private fun getConfirmationServiceMessage(
        result: PaymentConfirmation,
        resources: Resources,
    ): String {
        return messageMapper.map(result, resources)
    }

}
