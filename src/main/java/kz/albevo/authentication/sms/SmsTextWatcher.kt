package kz.albevo.authentication.sms

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher for the sms code field; subclasses override only the callbacks they need.
 */
abstract class SmsTextWatcher : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
