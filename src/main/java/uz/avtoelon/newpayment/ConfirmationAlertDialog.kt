/*
 * A custom AlertDialog inflates its own confirmation layout, fills in a given title and message,
 * and wires the approve and cancel buttons. Every step runs from onCreate, so the views exist only
 * once the dialog is first shown.
 */
package uz.avtoelon.newpayment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import uz.avtoelon.R

/**
 * Диалоги подтверждения покупки услуг / платного промо к объявлению
 */
class ConfirmationAlertDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val onApprove: View.OnClickListener,
    private val onCancel: View.OnClickListener,
) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first, because the title, message and button lookups find their views
        // only after the content view is set.
        initView()
        setTitle()
        setMessage()
        setClickListeners()
    }

    private fun initView() {
        setContentView(layoutInflater.inflate(R.layout.layout_alert_dialog_account_payment_confirm, null))
        window?.setBackgroundDrawableResource(R.drawable.bg_layout_payment_advert_preview)
    }

    private fun setTitle() {
        findViewById<TextView>(R.id.layout_alert_dialog_account_payment_confirm_title).text = title
    }

    private fun setMessage() {
        findViewById<TextView>(R.id.layout_alert_dialog_account_payment_confirm_message).text = message
    }

    private fun setClickListeners() {
        findViewById<Button>(R.id.layout_alert_dialog_account_payment_confirm_cancel_button)
            .setOnClickListener {
                // Each button runs the caller's listener with the clicked button and then
                // dismisses. A back press or outside touch closes the dialog without reaching
                // onCancel.
                onCancel.onClick(it)
                dismiss()
            }
        findViewById<Button>(R.id.layout_alert_dialog_account_payment_confirm_approve_button)
            .setOnClickListener {
                onApprove.onClick(it)
                dismiss()
            }
    }
}
