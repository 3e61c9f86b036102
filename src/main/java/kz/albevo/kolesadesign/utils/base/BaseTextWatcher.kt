package kz.albevo.kolesadesign.utils.base

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with empty callbacks, so subclasses override only the ones they need.
 */
abstract class BaseTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
