/*
 * The form inflates its layout into itself and looks up its four child views once, in init. Hints,
 * texts and the listener come later from the companion's setup, which writes into the private
 * fields of the instance it is given. Until setup runs, a send only validates the email and
 * reports to no one. The email alert starts hidden, appears after a failed send, and hides again
 * when the email is edited.
 */
package kz.albevo.kolesadesign.contact_us

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show

/**
 * An email field, a message field and a send button. Send checks the email first: a malformed one
 * shows the alert under the field instead of reaching the listener.
 */
class ContactUsFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Sets the hints, the alert text and the button text, and replaces any earlier listener.
         * Call it once the view exists, for example after inflation.
         */
        fun setup(
            contactUsFormView: ContactUsFormView,
            emailFieldHint: String,
            messageFieldHint: String,
            emailHintFieldFailAlertText: String,
            sendButtonText: String,
            listener: ContactUsFormListener
        ) {
            with(contactUsFormView) {
                emailEditText.hint = emailFieldHint
                messageEditText.hint = messageFieldHint
                emailAlertText.text = emailHintFieldFailAlertText
                sendButton.text = sendButtonText
                this.listener = listener
            }
        }
    }

    private val emailEditText: EditText
    private val messageEditText: EditText
    private val emailAlertText: TextView
    private val sendButton: Button
    /**
     * Null until setup runs; a valid send before that is dropped.
     */
    private var listener: ContactUsFormListener? = null

    init {
        orientation = VERTICAL
        // Passing this as the root makes the layout's views children of this vertical
        // LinearLayout, so the findViewById calls below can find them.
        inflate(context, R.layout.layout_contact_us_form, this)
        emailEditText = findViewById(R.id.contact_us_form_email_edittext)
        messageEditText = findViewById(R.id.contact_us_form_message_edittext)
        emailAlertText = findViewById(R.id.contact_us_form_email_alert_text)
        sendButton = findViewById(R.id.contact_us_form_send_button)

        emailAlertText.gone()
        // Editing the email hides an alert shown for the previous text.
        emailEditText.setOnTextChanged { emailAlertText.gone() }
        sendButton.setOnClickListener { onSendClick() }
    }

    fun setEmailText(email: String) {
        emailEditText.setText(email)
    }

    private fun onSendClick() {
        // The email is trimmed before the check, and the trimmed text is what the listener
        // receives, so leading or trailing spaces never reach it.
        val email = emailEditText.text.toString().trim()
        // The pattern must match the whole string; an empty field fails and shows the alert.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailAlertText.show()
            return
        }
        // The message is passed untrimmed and may be empty; only the email is checked.
        listener?.onSendButtonClick(email, messageEditText.text.toString())
    }
}
