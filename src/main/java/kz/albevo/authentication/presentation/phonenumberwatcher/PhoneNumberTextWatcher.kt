/*
 * Reformats a phone number as the user types and leaves the rules to PhoneNumberFormatter.
 * beforeTextChanged lets the formatter note a removed space, onTextChanged passes the raw text to
 * an optional listener, and afterTextChanged applies the length limit, asks the formatter for
 * formatted text, replaces the whole content when shouldFormatText allows it and moves the cursor
 * to the formatter's rememberedPos. The formatter carries state between these callbacks, so their
 * order matters.
 */
package kz.albevo.authentication.presentation.phonenumberwatcher

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher

import kz.albevo.authentication.domain.PhoneNumberFormatter

// TODo рассмотреть вопрос с обработкой.
class PhoneNumberTextWatcher(val phoneNumberFormatter: PhoneNumberFormatter) : TextWatcher {

    override fun afterTextChanged(modifiedText: Editable) {
        // Read before any change so the formatter can compute where the cursor belongs after
        // reformatting.
        val rememberedPosition = Selection.getSelectionEnd(modifiedText)
        phoneNumberFormatter.setPhoneNumberLimit(modifiedText)
        formatPhone(modifiedText, rememberedPosition, phoneNumberFormatter)
        setSelection(modifiedText, phoneNumberFormatter.rememberedPos)
    }

    override fun beforeTextChanged(originalText: CharSequence, start: Int, count: Int, after: Int) {
        phoneNumberFormatter.monitorSpaceRemoved(originalText, start, count)
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        listener?.onPhoneNumberChanged(charSequence)
    }

    private fun setSelection(phoneNumber: Editable, pos: Int) {
        Selection.setSelection(phoneNumber as Spannable, pos)
    }

    private fun formatPhone(number: Editable, rememberedPosition: Int, phoneNumberFormatter: PhoneNumberFormatter) {
        val phone = phoneNumberFormatter.getPhone(number, rememberedPosition)
        if (phoneNumberFormatter.shouldFormatText()) {
            // Editing the Editable here notifies this watcher again, which re-enters these
            // callbacks.
            number.replace(0, number.length, phone)
        }
    }

    private var listener: PhoneNumberTextListener? = null

    fun setListener(listener: PhoneNumberTextListener?) {
        this.listener = listener
    }
}
